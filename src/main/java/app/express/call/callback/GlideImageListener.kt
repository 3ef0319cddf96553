/*
 * When an image is ready, this Glide listener treats it as an animated GIF, makes it play once,
 * and attaches a GifAnimationEndCallback. That callback is built from the host's
 * supportAccountCross value, flagV, its GIF image view and the tag. The GuardState report-or-clear
 * check runs between the steps; once a run clears the reporter, the later checks do nothing. Both
 * methods return false, so Glide still hands the result or the error to the target as usual.
 */
package app.express.call.callback

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import guard.GuardState

class GlideImageListener(
    private val host: ExpressCallConfirmFragment, private val tag: String
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        // 状态上报：模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // Precondition: the request must produce a GifDrawable, because this cast throws for any
        // other drawable or for null.
        val drawableHolder = resource as GifDrawable
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        val presenter = host.supportAccountCross
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // flagV is read at load time, so the callback holds the value from this moment, not the
        // value when the animation ends.
        val flag = host.flagV
        val imageView = ExpressCallConfirmFragment.getGifImageView(host)
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // With a loop count of 1, the animation plays a single pass before the end callback can
        // fire.
        drawableHolder.setLoopCount(1)

        // 添加动画回调
        drawableHolder.clearAnimationCallbacks()
        // Old callbacks are cleared first, so a reused drawable does not also fire earlier end
        // handlers.
        val callback=
            GifAnimationEndCallback(
                presenter,
                drawableHolder,
                tag,
                flag, imageView,
            )
        // The list may be null on a fresh drawable; registering creates it lazily before adding.
        drawableHolder.registerAnimationCallback(callback)

        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return false
    }
}
