package app.express.call.callback

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import guard.GuardState

class ImageViewDrawableTarget : DrawableImageViewTarget {

    /**
     * The callback argument is not stored; only the view is passed to the superclass.
     */
    constructor(callback: GifAnimationEndCallback, view: ImageView) : super(view)

    /**
     * setDrawable (placeholder, error and cleared drawables) is overridden without calling super,
     * which is why the lint check is suppressed.
     */
    @SuppressLint("MissingSuperCall")
    override fun setDrawable(drawable: Drawable?) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
    }
}
