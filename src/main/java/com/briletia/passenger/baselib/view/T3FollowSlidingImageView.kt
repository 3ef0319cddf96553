/*
 * An image view whose background is loaded from a URL with Glide, and whose visibility can be
 * switched, with a tracking event sent when it is shown. setImageUrl keeps the current Glide
 * target in bgTarget and clears it before every new request, so a late result from an earlier URL
 * cannot replace the newer background. Results reach the view only through that CustomTarget's
 * callbacks, which set or remove the background drawable. dpToPx converts using the display
 * density. Each method and callback first runs the same GuardState report-or-clear check.
 */
package com.briletia.passenger.baselib.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.log.LogUtils as LogUtil
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import guard.GuardState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

open class T3FollowSlidingImageView : AppCompatImageView {
    /**
     * This holds the same Context that was passed to super and is set in both constructors; dpToPx
     * reads it.
     */
    @JvmField
    var context: Context

    /**
     * This mirrors the last argument given to setFollowVisible; a direct setVisibility call does
     * not update it.
     */
    @JvmField
    var visible = false
    @JvmField
    var followView: View? = null
    @JvmField
    var slideRatio = 0f
    @JvmField
    var slideOrigin = 0
    @JvmField
    var slideDistance = 0

    /**
     * This holds the target of the latest request, so the next setImageUrl call can cancel it; it
     * stays null after an empty URL.
     */
    private var bgTarget: CustomTarget<Drawable>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
    }

    /**
     * The 0.5 is meant for rounding, but the result stays a Float. For example, 3 dp at density
     * 2.75 gives 8.25 + 0.5 = 8.75, and a caller that truncates it gets 8.
     */
    fun dpToPx(dp: Int): Float {
        //校验状态：模式为0-4时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        return dp * context.resources.displayMetrics.density + 0.5f
    }

    /**
     * 设置该消息气泡是否显示，当气泡显示时会通知埋点
     * @param visible
     */
    open fun setFollowVisible(visible: Boolean) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        this.visible = visible
        // GONE is used instead of INVISIBLE, so the hidden view also gives up its layout space.
        this.setVisibility(if (visible) View.VISIBLE else View.GONE)
        if (visible) {//气泡展示
            // The event fires on every call with true, even when the view was already visible.
            TrackDataAPI.instance().track("01", "0199.024.004.001")
        }
    }

    /**
     * 设置图片URL
     * @param url 要展示的网络图片地址
     */
    open fun setImageUrl(url: String?) {
        LogUtil.logDefault(
            "T3FollowSlidingImageView",
            "setImageUrl:$url"
        )
        // Clearing the old target cancels its pending load and triggers its onLoadCleared, which
        // removes the old background first.
        bgTarget?.let { Glide.with(getContext()).clear(it) }
        bgTarget = null
        // TextUtils.isEmpty treats null and "" the same, so both take the transparent branch.
        if (!TextUtils.isEmpty(url)) {
            //如果url不为空，那么重新加载
            val requestBuilder =
                Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA)
            bgTarget = requestBuilder.into(
                object : CustomTarget<Drawable>(Int.MIN_VALUE, Int.MIN_VALUE) {
                    // Glide calls this when the target is cleared, either by the clear call above
                    // or by the request lifecycle; dropping the background keeps a released
                    // drawable from staying on screen.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        if (GuardState.reporter != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
                            }
                        }
                        LogUtil.logDefault(
                            "T3FollowSlidingImageView",
                            "onLoadCleared:$placeholder"
                        )
                        this@T3FollowSlidingImageView.setBackgroundDrawable(null)
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        if (GuardState.reporter != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
                            }
                        }
                        val drawable = resource as Drawable
                        if (GuardState.reporter != null) {
                            when (GuardState.mode) {
                                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
                            }
                        }
                        LogUtil.logDefault(
                            "T3FollowSlidingImageView",
                            "onResourceReady:$drawable"
                        )
                        // The image becomes the background rather than the image content, so it is
                        // stretched to the view bounds and the scaleType is ignored.
                        this@T3FollowSlidingImageView.setBackgroundDrawable(drawable)
                    }
                }
            )
        } else {
            //如果url为空，那么隐藏背景即可
            setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
