/*
 * Draws an order status bar that slides sideways and fades between alpha 1 and 0.7 to show an
 * expanded or collapsed state. setText controls visibility and asks for expansion. setExpanded
 * delays an expand by 320 ms through a Handler message but collapses at once. setExpandedState
 * animates only when the state really changes. Before each animation the translation range is
 * recomputed from the current width. loadBackground uses Glide to fetch a remote image sized to
 * the bar's cached dimensions, and falls back to a shape drawable when the load fails or is
 * cleared.
 */
package com.briletia.passenger.home.controls

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.common.AppCommonUtils
import com.briletia.home.R
import com.bumptech.glide.Glide
import guard.GuardState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 订单条
 */
open class HomeOrderBar(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * 行程信息
     */
    private lateinit var infoText: TextView

    /**
     * 收起、展开箭头
     */
    private lateinit var arrowView: ImageView

    /**
     * 订单行程状态条条把控件
     */
    private lateinit var barLayout: View

    /**
     * 是否扩展状态
     */
    private var expanded = false

    /**
     * 指定宽度，计算背景图片
     * @see loadBackground
     */
    private var cachedWidth = 0

    /**
     * 指定高度，计算背景图片
     * @see loadBackground
     */
    private var cachedHeight = 0

    /**
     * 位移放大距离
     */
    private val slideOffset = AppCommonUtils.getDimension(R.dimen.dp_10)

    /**
     * 收起载入过渡动画
     * @see collapseTranslator
     */
    private val collapseAnimator: AnimatorSet

    /**
     * 载入过渡动画
     * @see expandTranslator
     */
    private val expandAnimator: AnimatorSet

    /**
     * Both are created with a 0 to 0 range. updateAnimationRange gives them their real values
     * before every start.
     */
    private val collapseTranslator: ObjectAnimator
    private val expandTranslator: ObjectAnimator

    /**
     * 状态切换通知回调处理
     */
    private val handler = Handler(Handler.Callback { message ->
        checkGuard()
        checkGuard()
        setExpandedState(message.what == MSG_EXPAND)
        true
    })

    init {
        checkGuard()
        LayoutInflater.from(context).inflate(R.layout.view_home_order_bar, this)
        barLayout = findViewById(R.id.layout_bar)
        infoText = findViewById(R.id.tv_order_info)
        arrowView = findViewById(R.id.iv_order_bar_arrow)

        collapseTranslator = ObjectAnimator.ofFloat(this@HomeOrderBar, "translationX", 0f, 0f)
        collapseAnimator = AnimatorSet().apply {
            // Collapse fades to 0.7 while sliding out, and expand fades back to 1. The 320 ms
            // duration equals the delay used in setExpanded.
            val alphaAnimation = ObjectAnimator.ofFloat(this@HomeOrderBar, "alpha", 1f, 0.7f)
            playTogether(alphaAnimation, collapseTranslator)
            duration = 320
        }
        expandTranslator = ObjectAnimator.ofFloat(this@HomeOrderBar, "translationX", 0f, 0f)
        expandAnimator = AnimatorSet().apply {
            val alphaAnimation = ObjectAnimator.ofFloat(this@HomeOrderBar, "alpha", 0.7f, 1f)
            playTogether(alphaAnimation, expandTranslator)
            duration = 320
        }
    }

    /**
     * 动态获取指定高度
     */
    private fun getTargetHeight(): Int {
        // The fallback chain is laid-out height, then an unspecified measure, then this view's own
        // height. Once a positive value is cached, it is never re-measured, so later size changes
        // are not picked up. If every source gives 0, the cache stays 0 and the next call tries
        // again.
        if (cachedHeight <= 0) {
            var height = barLayout.height
            if (height > 0) {
                cachedHeight = height
            } else {
                barLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                height = barLayout.measuredHeight
                cachedHeight = if (height > 0) height else getHeight()
            }
        }
        return cachedHeight
    }

    /**
     * 动态获取指定宽度
     */
    private fun getTargetWidth(): Int {
        // Uses the same fallback chain and caching rule as getTargetHeight, applied to width.
        if (cachedWidth <= 0) {
            var width = barLayout.width
            if (width > 0) {
                cachedWidth = width
            } else {
                barLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                width = barLayout.measuredWidth
                cachedWidth = if (width > 0) width else getWidth()
            }
        }
        return cachedWidth
    }

    /**
     * 动态变更展开或收起状态控件
     */
    fun setExpandedState(expand: Boolean) {
        checkGuard()
        // Repeated calls with the same value do not restart an animation. Because expanded starts
        // false, a first collapse request does nothing.
        if (this.expanded != expand) {
            this.expanded = expand
            if (expanded) {
                if (expandAnimator != null) {
                    updateAnimationRange()
                    expandAnimator.start()
                }
            } else {
                if (collapseAnimator != null) {
                    updateAnimationRange()
                    collapseAnimator.start()
                }
            }
        }
    }

    /**
     * 计算动画范围
     * @see collapseAnimator
     */
    fun updateAnimationRange() {
        checkGuard()
        // With a width of 400 and slideOffset 10, collapse moves from -10 to 340, which leaves 15%
        // of the bar on screen. Expand moves from 340 back to -10. Before layout the width is 0,
        // so the range becomes -10 to 0.
        collapseTranslator?.setFloatValues(-slideOffset.toFloat(), width * 0.85f)
        expandTranslator?.setFloatValues(width * 0.85f, -slideOffset.toFloat())
    }

    /**
     * 加载图像函数
     */
    open fun loadBackground() {
        checkGuard()
        val resources = resources
        val width = getTargetWidth()
        val height = getTargetHeight()
        // Returns before any Glide call while the size is unknown. In that case the text colour
        // and arrow below are not applied either.
        if (resources == null || width <= 0 || height <= 0) return
        val builder = Glide.with(context).load(resources.getString(R.string.rm_rids_not_finish_img_url))
        // CustomTarget requests the image at the given width and height.
        builder.into(object : CustomTarget<Drawable>(width, height) {
                override fun onLoadCleared(placeholder: Drawable?) {
                    checkGuard()
                    // Glide requires the target to stop using the drawable once it is cleared, so
                    // the shape background replaces it.
                    getBarLayout(this@HomeOrderBar).setBackgroundResource(R.drawable.shape_order_bar_bg)
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    checkGuard()
                    checkGuard()
                    getBarLayout(this@HomeOrderBar).background = resource
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    checkGuard()
                    getBarLayout(this@HomeOrderBar).setBackgroundResource(R.drawable.shape_order_bar_bg)
                }
            })

        // Applied right away, whatever the outcome of the image load.
        infoText.setTextColor(resources.getColor(R.color.rm_rids_not_finish_txt_color))
        arrowView.setImageResource(R.drawable.rm_rids_order_bar_arrow)
    }

    override fun onDetachedFromWindow() {
        checkGuard()
        super.onDetachedFromWindow()
        // Drops any pending delayed expand so it does not fire after detach.
        handler.removeMessages(MSG_EXPAND)
    }

    /**
     * 载入展示过渡动画
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        checkGuard()
        super.onWindowVisibilityChanged(visibility)
        // Each time the window becomes visible after a collapse, the bar expands again.
        if (visibility != VISIBLE) return
        setExpandedState(true)
    }

    /**
     * 根据状态展、收
     */
    open fun setExpanded(expand: Boolean) {
        // While this view is not VISIBLE the call is ignored, and an already pending expand is
        // left in place.
        if (getVisibility() != VISIBLE) return
        if (expand) {
            handler.removeMessages(MSG_EXPAND)
            // Removing before sending coalesces rapid expand calls, so expansion runs 320 ms after
            // the last one.
            handler.sendEmptyMessageDelayed(MSG_EXPAND, 320)
        } else {
            // Cancelling the pending expand stops it from undoing this collapse later.
            handler.removeMessages(MSG_EXPAND)
            setExpandedState(false)
        }
    }

    open fun setText(text: String?) {
        infoText.text = text
        visibility = if (TextUtils.isEmpty(text)) GONE else VISIBLE
        // Null or empty text hides the bar but leaves expanded unchanged. So if the bar is hidden
        // while expanded and shown again, it does not animate.
        if (TextUtils.isEmpty(text)) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        setExpandedState(true)
    }

    companion object {
        const val DEFAULT_STATE = 0
        private const val MSG_EXPAND = 1

        @JvmStatic
        fun getBarLayout(homeOrderBar: HomeOrderBar): View {
            checkGuard()
            return homeOrderBar.barLayout
        }

        /**
         * 全局守护状态检查：模式为 "0"~"4" 时上报，否则在锁内清空回调
         */
        private fun checkGuard() {
            if (GuardState.callback != null) {
                // Works like the other checkGuard: a mode outside "0" to "4" clears the callback
                // under the lock.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
    }
}
