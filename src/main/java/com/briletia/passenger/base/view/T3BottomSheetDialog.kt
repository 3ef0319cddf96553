/*
 * Wraps a Material bottom sheet dialog so that, when animation is enabled, the sheet's first child
 * slides in on start and slides out before the dialog closes. onCreate sizes the window to the
 * screen height minus the status bar. When animation is on, onCreate also loads the in/out
 * animation pair and attaches listeners to the sheet. cancel and dismiss both go through
 * animateDismiss, whose mBeingDismissedByUser flag lets a later dismiss pass straight to the base
 * class. Every override reports to MethodMonitor through traceInvocation.
 */
package com.briletia.passenger.base.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import app.common.ScreenUtils2
import app.common.listener.BottomSheetStateListener
import app.common.listener.DialogAnimationListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.briletia.passenger.base.R
import me.jessyan.autosize.AutoSizeConfig
import monitor.MethodMonitor

open class T3BottomSheetDialog : BottomSheetDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    /**
     * First child of the design_bottom_sheet container; it is set in onCreate only when animation
     * is enabled, and both animations play on it.
     */
    private var mChildView: View? = null
    private var mDialogOutAnim: Animation? = null
    private var mDialogInAnim: Animation? = null
    /**
     * 是否用户触发了dismiss操作
     */
    private var mBeingDismissedByUser: Boolean = false
    /**
     * 正在进行关闭/显示动画  防误操作
     */
    var mIsInAnimation: Boolean = false
    /**
     * 是否需要设置状态栏
     */
    private var mNeedSetStatusBar = true
    /**
     * 支持关闭动画
     */
    private var mSupportAnimation = false
    /**
     * Read in onCreate, so it must be set before the dialog is first shown to change the window
     * height.
     */
    var needStatusBar: Boolean
        get() = mNeedSetStatusBar
        set(value) { mNeedSetStatusBar = value }
    /**
     * Read in onCreate and by cancel/dismiss; turning it on after onCreate leaves mChildView and
     * the animations unset, so animateDismiss then starts nothing.
     */
    var animationEnabled: Boolean
        get() = mSupportAnimation
        set(value) { mSupportAnimation = value }
    //动画快慢
    private var animTime: AnimTime = AnimTime.NORMAL

    /**
     * Chooses which pair of in/out animation resources onCreate loads; animTime is private and
     * nothing in this class moves it off NORMAL.
     */
    enum class AnimTime {
        NORMAL, LONG, SCREEN
    }

    override fun cancel() {
        traceInvocation()
        if (isAnimationSupport()) {
            animateDismiss(true)
        } else {
            super.cancel()
        }
    }

    /**
     * With animation on and no cancel-started animation pending, dismiss only starts the out
     * animation; once animateDismiss(true) has set the flag, dismiss goes to the base class at
     * once.
     */
    override fun dismiss() {
        traceInvocation()
        if (isAnimationSupport() && !mBeingDismissedByUser) {
            animateDismiss(false)
        } else {
            super.dismiss()
        }
    }

    fun animateDismiss(
        isCancel: Boolean,
    ) {
        traceInvocation()
        mBeingDismissedByUser = isCancel
        // The guard drops repeat calls while an animation runs; this class only ever sets
        // mIsInAnimation to true.
        if (mChildView != null && mDialogOutAnim != null && !mIsInAnimation) {
            mIsInAnimation = true
            mChildView!!.startAnimation(mDialogOutAnim)
        }
    }

    /** Whether the running out animation was started by cancel(). */
    var dismissing: Boolean
        get() = mBeingDismissedByUser
        set(value) { mBeingDismissedByUser = value }

    /** Closes through BottomSheetDialog.cancel, skipping the out animation. */
    fun cancelBase() = super.cancel()

    /** Closes through BottomSheetDialog.dismiss, skipping the out animation. */
    fun dismissBase() = super.dismiss()

    open fun isAnimationSupport(): Boolean {
        traceInvocation()
        return mSupportAnimation
    }

    open fun isNeedSetStatusBar(): Boolean {
        traceInvocation()
        return mNeedSetStatusBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        traceInvocation()
        super.onCreate(savedInstanceState)
        if (isNeedSetStatusBar()) {
            val rectStatus = context.resources
            //获取状态栏高度
            val resourceId: Int = rectStatus.getIdentifier(
                "status_bar_height", "dimen", "android"
            )
            // A missing resource yields id 0, so nothing is subtracted from the screen height.
            val statusBarHeight: Int = if (resourceId > 0) {
                ///根据资源ID获取响应的尺寸值
                rectStatus.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            // For example, a 2400 px screen with an 80 px status bar gives a 2320 px window; a
            // result of exactly 0 falls back to MATCH_PARENT.
            val height = ScreenUtils2.getScreenHeight() - statusBarHeight
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                if (height == 0) ViewGroup.LayoutParams.MATCH_PARENT else height
            )
        }

        traceInvocation()
        if (isAnimationSupport()) {
            var inAnim = DEFAULT_VALUE
            var outAnim = DEFAULT_VALUE
            // Applies the dialog_anim_no window animation style in place of the theme's, so the
            // view animations below carry the transition.
            window?.setWindowAnimations(R.style.dialog_anim_no)
            val bottomSheet: FrameLayout = window!!
                .findViewById(R.id.design_bottom_sheet)
            val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
            behavior.setBottomSheetCallback(BottomSheetStateListener(this))
            mChildView = bottomSheet.getChildAt(0)
            // The when covers every AnimTime value, so the DEFAULT_VALUE starting ids are always
            // replaced.
            when (animTime) {
                AnimTime.NORMAL -> {
                    inAnim = R.anim.dialog_bottom_to_top_in
                    outAnim = R.anim.dialog_top_to_bottom_out
                }
                AnimTime.LONG -> {
                    inAnim = R.anim.dialog_bottom_to_top_in_long
                    outAnim = R.anim.dialog_top_to_bottom_out_long
                }
                AnimTime.SCREEN -> {
                    inAnim = R.anim.dialog_bottom_to_top_in_screen
                    outAnim = R.anim.dialog_top_to_bottom_out_screen
                }
            }

            mDialogInAnim = AnimationUtils.loadAnimation(context, inAnim)
            mDialogOutAnim = AnimationUtils.loadAnimation(context, outAnim)
            // Only the out animation gets a listener, with this dialog passed to it.
            mDialogOutAnim?.setAnimationListener(DialogAnimationListener(this))
        }
    }

    override fun onStart() {
        traceInvocation()
        super.onStart()

        // 设置此属性，在折叠屏上会弹出到屏幕中间
        if (AutoSizeConfig.getInstance().isFoldableDevice()) {
            // Runs on every start, after super.onStart.
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // 先停止动画，再播放进入动画
        if (mChildView != null && mDialogInAnim != null) {
            // clearAnimation stops any animation still attached, such as an unfinished out
            // animation, before the in animation starts over.
            mChildView!!.clearAnimation()
            mChildView!!.startAnimation(mDialogInAnim)
        }
    }

    // 向方法监控上报一次调用；模式无效时清除监控
    private fun traceInvocation() {
        // Returns without work when no sink is set; modes "0" to "4" record one entry, and any
        // other mode clears the sink under MethodMonitor.lock.
        val sink = MethodMonitor.sink ?: return
        when (MethodMonitor.mode) {
            "0", "1", "2", "3", "4" -> sink.record(arrayOf(1))
            else -> synchronized(MethodMonitor.lock) {
                MethodMonitor.sink = null
            }
        }
    }

    companion object {
        //bottomSheetDialog 默认值是0
        const val DEFAULT_VALUE = 0
    }
}
