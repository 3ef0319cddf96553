/*
 * A RelativeLayout that draws the home-map pin and animates it between a compact pin (foot plus
 * body), an expanded oval bubble and a loading state. The oval holds the title, tips, parking icon
 * and pickup time. Callers drive it through setTitleAndTipsText (which ends by starting the
 * expand), startLoadingAnim and startShrinkAnim. Each entry point reads the three busy flags and
 * the oval's visibility to decide whether to cancel, skip, retry or start. cancelAllAnimations and
 * resetPinViews are the shared reset path, and later steps run as Handler callbacks and listener
 * objects that are handed this view.
 */
package com.briletia.passenger.module.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import app.common.ScreenUtils2
import app.home.anim.CollapseTitleRunnable
import app.home.anim.CornerRadiusListener
import app.home.anim.HomeMapAnimationListener
import app.home.anim.SwitchViewRunnable
import app.home.anim.WidthUpdateListener
import com.briletia.componnetmaplib.R
import guard.GuardState

/**
 * home页面大头针动画实现
 */
class HomeMapAnimations : RelativeLayout {
    /**
     * DEFAULT_STATE is 0, so adding it to 170 leaves the collapse delay and the corner-radius
     * duration at 170 ms; it is also the start width of the pickup animator.
     */
    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }

    private lateinit var context: Context
    lateinit var flOvalBg: FrameLayout //背景椭圆
    lateinit var ovalContentContainer : RelativeLayout
    private lateinit var parkingIcon : ImageView
    lateinit var titleText: TextView
    private lateinit var tipsText: TextView
    private lateinit var arrowIcon : ImageView
    lateinit var pickupTimeView : View
    private lateinit var getonTimeText : TextView
    private lateinit var footIcon: ImageView
    lateinit var bodyIcon: ImageView
    lateinit var innerCircleIcon: ImageView
    lateinit var innerLoadingIcon : ImageView
    private lateinit var movingTipText :TextView
    /**
     * These animations are loaded once in the constructor and reused on every run;
     * cancelAllAnimations cancels them and detaches their listeners before a new run starts.
     */
    private lateinit var fontAlphaDismissAnim : Animation
    private lateinit var shrinkScaleAnim : Animation
    lateinit var whiteCircleAlphaBigAnim : Animation
    lateinit var loadingRotateAnim : Animation
    private lateinit var pinCircleTranslateAnim : Animation
    /**
     * This is a second instance loaded from the same resource, so the listener set on it in
     * startExpandAnim is tied only to innerCircleIcon's run and not to bodyIcon's.
     */
    private lateinit var pinCircleTranslateAnimCopy : Animation
    private lateinit var pinFootTranslateAnim : Animation
    lateinit var whiteCircleAlphaAnim : Animation
    lateinit var fontAlphaAnim : Animation
    lateinit var expandScaleAnim : Animation
    var animator: ValueAnimator? = null
    private var pickupAnimator : ValueAnimator? = null
    /**
     * This stays false until setMovingTipEnable(true); while it is false, setMovingTipShow changes
     * nothing.
     */
    private var movingTipEnabled = false
    private var shrinkAnimator: ValueAnimator? = null
    /**
     * A no-argument Handler binds to the looper of the thread that builds the view; all three
     * handlers are emptied together in cancelAllAnimations.
     */
    @JvmField val handler = Handler()
    val shrinkHandler = Handler()
    val loadingHandler = Handler()
    /**
     * The start methods read these flags together with flOvalBg's visibility to choose whether to
     * cancel, skip, retry or animate.
     */
    private var isLoadingAnimDoing = false //是否正在加载
    var isExpandAnimDoing = false //是否正在展开
    var isShrinkAnimDoing = false //是否正在缩小

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        checkGuard()
        this.context = context
        checkGuard()
        // Because the root is this layout, the inflated view is attached to it, and the lookups
        // below find children of this pin.
        val view = LayoutInflater.from(this.context).inflate(R.layout.fragment_map_new_style, this)
        flOvalBg = view.findViewById(R.id.fl_pin_oval_container)
        ovalContentContainer = view.findViewById(R.id.rl_oval_content_container)
        parkingIcon = view.findViewById(R.id.iv_pin_parking)
        titleText = view.findViewById(R.id.tv_pin_title)
        tipsText = view.findViewById(R.id.tv_pin_title_tip)
        arrowIcon = view.findViewById(R.id.iv_pin_arrow)
        arrowIcon.visibility = View.GONE
        pickupTimeView = view.findViewById(R.id.view_pickup_time)
        getonTimeText = view.findViewById(R.id.tv_geton_time)
        footIcon = view.findViewById(R.id.iv_pin_foot)
        bodyIcon = view.findViewById(R.id.iv_pin_body)
        innerCircleIcon = view.findViewById(R.id.iv_pin_body_inner_circle)
        innerLoadingIcon = view.findViewById(R.id.iv_pin_body_inner_loading)
        movingTipText = view.findViewById(R.id.tv_pin_moving_tip)
        //设置大头针样式
        applyPinStyle()
        // 重置大头针图标，隐藏扩展椭圆，显示脚和气泡
        resetPinViews()
        //准备动画
        checkGuard()
        // The animations are created only after the views are set up; cancelAllAnimations touches
        // every one of these lateinit fields, so it must not run before this point.
        fontAlphaDismissAnim = AnimationUtils.loadAnimation(context, R.anim.anim_font_alpha_dismiss)
        // The oval shrinks to 5% of its width and 30% of its height around its bottom centre over
        // 320 ms; fillAfter keeps it at that size until clearAnimation runs.
        shrinkScaleAnim = ScaleAnimation(1f, 0.05f, 1f, 0.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f)
        shrinkScaleAnim.fillAfter = true
        shrinkScaleAnim.duration = 320
        shrinkScaleAnim.interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)
        whiteCircleAlphaBigAnim = AnimationUtils.loadAnimation(context, R.anim.anim_white_circle_alpha_big)
        loadingRotateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_loading)
        pinCircleTranslateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_pin_circle_translate)
        pinCircleTranslateAnimCopy = AnimationUtils.loadAnimation(context, R.anim.anim_pin_circle_translate)
        pinFootTranslateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_pin_foot_translate)
        whiteCircleAlphaAnim = AnimationUtils.loadAnimation(context, R.anim.anim_white_circle_alpha)
        fontAlphaAnim = AnimationUtils.loadAnimation(context, R.anim.anim_font_alpha)
        // The oval grows from 21%×40% back to full size, pivoting on its bottom centre, so it
        // rises out of the pin head.
        expandScaleAnim = ScaleAnimation(0.21f, 1f, 0.4f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f)
        expandScaleAnim.duration = 270
        expandScaleAnim.interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)
    }

    /**
     * 守护状态检查：模式为"0"~"4"时回调上报，否则清除回调
     */
    private fun checkGuard() {
        // With no callback registered this does nothing; modes "0" to "4" report an array holding
        // 1, and any other mode drops the callback under GuardState.lock, so later calls return at
        // once.
        val callback = GuardState.callback ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> callback.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }

    /**
     * 显示/ 隐藏移动提示
     */
    private fun setMovingTipShow(isShow: Boolean) {
        // INVISIBLE rather than GONE keeps the tip's layout space, so showing or hiding it does
        // not shift the neighbouring views.
        if(movingTipEnabled) {
            movingTipText.visibility = if(isShow) View.VISIBLE else View.INVISIBLE
        }
    }


    /**
     * 显示/ 隐藏图标停车场图标
     */
    private fun setParking(isShow: Boolean) {
        if (isShow) {
            parkingIcon.visibility = View.VISIBLE
        } else {
            parkingIcon.visibility = View.GONE
        }
    }

    /**
     * 显示/隐藏 提示小标题
     */
    private fun setTipsText(text: String?) {
        // Null and "" both hide the tips line, and the old text is left in place.
        if (TextUtils.isEmpty(text)) {
            tipsText.visibility = View.GONE
        } else {
            tipsText.visibility = View.VISIBLE
            tipsText.text = text
        }
    }

    fun setTextColorRes(tv: TextView?, resId: Int) {
        checkGuard()
        val resources = resources
        var color = 0
        if (resources != null) {
            color = resources.getColor(resId)
        }
        // A colour that resolves to 0 (fully transparent) is treated as "not found" and leaves the
        // current colour unchanged.
        if (tv != null && color != 0) {
            tv.setTextColor(color)
        }
    }

    /**
     * 取消所有动画
     */
    private fun cancelAllAnimations() {
        checkGuard()
        //取消handler
        handler.removeCallbacksAndMessages(null)
        shrinkHandler.removeCallbacksAndMessages(null)
        loadingHandler.removeCallbacksAndMessages(null)
        //停止动画
        shrinkScaleAnim.cancel()
        fontAlphaDismissAnim.cancel()
        whiteCircleAlphaBigAnim.cancel()
        loadingRotateAnim.cancel()
        pinCircleTranslateAnim.cancel()
        pinCircleTranslateAnimCopy.cancel()
        pinFootTranslateAnim.cancel()
        whiteCircleAlphaAnim.cancel()
        fontAlphaAnim.cancel()
        expandScaleAnim.cancel()
        if (shrinkAnimator != null) {
            shrinkAnimator!!.cancel()
        }
        if (animator != null) {
            animator!!.cancel()
        }
        //取消动画绑定的listener
        pinCircleTranslateAnimCopy.setAnimationListener(null)
        whiteCircleAlphaAnim.setAnimationListener(null)
        expandScaleAnim.setAnimationListener(null)
        shrinkScaleAnim.setAnimationListener(null)
        whiteCircleAlphaBigAnim.setAnimationListener(null)
        //撤销正在执行的动画
        flOvalBg.clearAnimation()
        ovalContentContainer.clearAnimation()
        parkingIcon.clearAnimation()
        titleText.clearAnimation()
        tipsText.clearAnimation()
        arrowIcon.clearAnimation()
        footIcon.clearAnimation()
        bodyIcon.clearAnimation()
        innerCircleIcon.clearAnimation()
        innerLoadingIcon.clearAnimation()
        //重置变量
        isShrinkAnimDoing = false
        isLoadingAnimDoing = false
        isExpandAnimDoing = false
        // Cancelling fires the pickup animator's onAnimationCancel, which sets pickupTimeView back
        // to WRAP_CONTENT width before the reference is dropped.
        if(pickupAnimator != null) {
            pickupAnimator?.cancel()
            pickupAnimator = null
        }
    }

    /**
     * 重置大头针,只显示脚和气泡icon
     */
    fun resetPinViews() {
        checkGuard()
        //隐藏椭圆
        flOvalBg.clearAnimation()
        // INVISIBLE is the state that startShrinkAnim treats as "already collapsed", and it lets
        // startExpandAnim and startLoadingAnim proceed.
        flOvalBg.visibility = View.INVISIBLE
        //隐藏loading图标
        innerLoadingIcon.clearAnimation()
        innerLoadingIcon.visibility = View.GONE
        bodyIcon.clearAnimation()
        bodyIcon.visibility = View.VISIBLE
        innerCircleIcon.clearAnimation()
        innerCircleIcon.visibility = View.VISIBLE
        footIcon.clearAnimation()
        footIcon.visibility = View.VISIBLE
    }

    fun setTitleAndTipsText(title: String?, tips: String?, isParking: Boolean) {
        if (title != null) {
            log("setTitleAndTipsText title=$title, tips=$tips, isParking=$isParking")
            // For example, the title "East Gate" (9 chars) with tips gets sp_12; a 4-character
            // title with tips "Walk 50m" gets sp_14; any title with empty tips gets sp_12.
            if (title.length <= 6 && !TextUtils.isEmpty(tips)) { //如果title超过6个字或者tips为空，则修改title字体大小
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
            } else {
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_12))
            }
            titleText.text = title
            setTipsText(tips)
            setParking(isParking)
        } else {
            log("setTitleAndTipsText title is null")
        }
        // The expand starts even when the title is null, so the bubble then opens showing the
        // previous text.
        startExpandAnim()
    }

    /**
     * 大头针展开动画
     */
    private fun startExpandAnim() {
        checkGuard()
        // If a shrink is still under way, it is cut short and the oval is hidden, so the
        // visibility check below no longer blocks the expand.
        if (isShrinkAnimDoing && flOvalBg.visibility == View.VISIBLE) {
            log("startExpandAnim isShrinkAnimDoing")
            cancelAllAnimations()
            resetPinViews()
        }
        // This guard stops a second expand from restarting while one is running or the bubble is
        // already open.
        if (isExpandAnimDoing || flOvalBg.visibility == View.VISIBLE) {
            log("startExpandAnim return：isExpandAnimDoing=" + isExpandAnimDoing + ", mFlOvalBg.getVisibility()=" + flOvalBg.visibility)
            return
        }
        log("startExpandAnim start")
        cancelAllAnimations()
        resetPinViews()
        setMovingTipShow(false)
        isExpandAnimDoing = true
        // Only the pin's translate animations start here; the oval is still INVISIBLE at this
        // point.
        bodyIcon.startAnimation(pinCircleTranslateAnim)
        innerCircleIcon.startAnimation(pinCircleTranslateAnimCopy)
        footIcon.startAnimation(pinFootTranslateAnim)
        // The listener goes on the copy, so the next stage follows innerCircleIcon's translate.
        pinCircleTranslateAnimCopy.setAnimationListener(HomeMapAnimationListener(this))
    }

    fun startLoadingAnim() {
        checkGuard()
        // While a shrink is running, this polls again every 170 ms, the same as the shrink's
        // collapse delay; any cancelAllAnimations drops the pending retry.
        if (isShrinkAnimDoing && flOvalBg.visibility == View.VISIBLE) {
            log("startLoadingAnim return isShrinkAnimDoing")
            loadingHandler.postDelayed({ this.startLoadingAnim() }, 170)
            return
        }
        // This skips the load when loading is already running or the oval is open.
        if (isLoadingAnimDoing || flOvalBg.visibility == View.VISIBLE) {
            log("startLoadingAnim return：isLoadingAnimDoing=" + isLoadingAnimDoing + ", mFlOvalBg.getVisibility()=" + flOvalBg.visibility)
            return
        }
        log("startLoadingAnim start")
        cancelAllAnimations()
        resetPinViews()
        isLoadingAnimDoing = true
        setMovingTipShow(false)
        // The loading view switch is deferred 100 ms, and the runnable is posted on loadingHandler
        // so that a cancel can drop it.
        loadingHandler.postDelayed(SwitchViewRunnable(this), 100)
    }

    fun startShrinkAnim(shouldShowMovingTip: Boolean) {
        checkGuard()
        // An expand or load still in progress is not shrunk visually; the pin just snaps back to
        // its compact form, and the moving tip shows at once if it was asked for.
        if (isExpandAnimDoing || isLoadingAnimDoing) {
            log("startShrinkAnim return：isExpandAnimDoing=" + isExpandAnimDoing + ", isLoadingAnimDoing=" + isLoadingAnimDoing)
            cancelAllAnimations()
            resetPinViews()
            if(shouldShowMovingTip) {
                setMovingTipShow(true)
            }
            return
        }
        // This skips the shrink when one is already running or the oval is already collapsed.
        if (isShrinkAnimDoing || flOvalBg.visibility == View.INVISIBLE) {
            log("startShrinkAnim return：isShrinkAnimDoing=" + isShrinkAnimDoing + ", mFlOvalBg.getVisibility()=" + flOvalBg.visibility)
            return
        }
        log("startShrinkAnim start")
        cancelAllAnimations()
        isShrinkAnimDoing = true
        // The 320 ms delay equals shrinkScaleAnim's duration, so the tip appears as the oval
        // finishes collapsing.
        if(shouldShowMovingTip) {
            shrinkHandler.postDelayed({
                checkGuard()
                setMovingTipShow(true)
            }, 320)
        }
        ovalContentContainer.clearAnimation()
        // The text fades while the oval scales down; both are started in the same call, so they
        // run together.
        ovalContentContainer.startAnimation(fontAlphaDismissAnim)
        flOvalBg.clearAnimation()
        flOvalBg.startAnimation(shrinkScaleAnim)

        //内容缩小、文字消失
        shrinkScaleAnim.setAnimationListener(object : Animation.AnimationListener {
            // This listener is attached after startAnimation, and it is in place before the first
            // frame calls onAnimationStart.
            override fun onAnimationStart(animation: Animation) {
                checkGuard()
                //动画开始时，延迟切换气泡状态
                shrinkHandler.postDelayed(CollapseTitleRunnable(this@HomeMapAnimations), (DEFAULT_STATE + 170).toLong())
            }

            override fun onAnimationEnd(animation: Animation) {
                checkGuard()
            }

            override fun onAnimationRepeat(animation: Animation) {
                checkGuard()
            }
        })
        //背景圆角动画
        val startRadius = resources.getDimension(R.dimen.dp_20)
        val endRadius = resources.getDimension(R.dimen.dp_52)
        // The background corner radius grows from dp_20 to dp_52 over 170 ms while the oval
        // narrows, so the oval rounds toward a circle.
        shrinkAnimator = ValueAnimator.ofFloat(startRadius, endRadius)
        shrinkAnimator!!.addUpdateListener(CornerRadiusListener(this))
        shrinkAnimator!!.duration = DEFAULT_STATE + 170.toLong()
        shrinkAnimator!!.start()
    }

    /**
     * 设置大头针样式
     */

    fun applyPinStyle() {
        checkGuard()
        checkGuard()
        val resources = resources
        var drawable: Drawable? = null
        if (resources != null) {
            // Without resources, the oval keeps its current background; the icon images and text
            // colours are still applied.
            drawable = resources.getDrawable(R.drawable.rm_rids_pin_nail_center)
        }
        if (drawable != null) {
            flOvalBg.background = drawable
        }
        footIcon.setImageResource(R.drawable.rm_rids_pin)
        bodyIcon.setImageResource(R.drawable.rm_rids_pin_nail_bottom)
        setTextColorRes(titleText, R.color.rm_rids_pin_txt_color)
        setTextColorRes(tipsText, R.color.rm_rids_pin_tip_color)
        arrowIcon.setImageResource(R.drawable.rm_rids_pin_arrow)
    }

    fun setMovingTipEnable (enabled: Boolean) {
        movingTipEnabled = enabled
    }

    fun setPickupTime(pickupTime : Int) {
        if (pickupTime > 0) {
            // The width reveal runs only when the view was hidden and the pin is idle; otherwise
            // the new value appears at once without animation.
            if(pickupTimeView.visibility == View.GONE && !isExpandAnimDoing && !isLoadingAnimDoing && !isShrinkAnimDoing) {
                if(pickupAnimator != null){
                    pickupAnimator?.cancel()
                }
                // The width animates from 0 to 49 dp in px over 250 ms, and WidthUpdateListener
                // applies each value.
                pickupAnimator = ValueAnimator.ofInt(DEFAULT_STATE, ScreenUtils2.dp2px(context, 49f))
                pickupAnimator!!.addUpdateListener(WidthUpdateListener(this))
                pickupAnimator!!.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        checkGuard()
                        super.onAnimationCancel(animation)
                        // After a cancel, the width is set to WRAP_CONTENT so the view is not left
                        // stuck at a partial width.
                        val layoutParams = pickupTimeView.layoutParams
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        pickupTimeView.requestLayout()
                    }
                })
                pickupAnimator!!.duration = 250
                pickupAnimator!!.start()
            }
            // For example, a pickupTime of 3 formats time_minute with 3; 0 or a negative value
            // hides the view instead.
            getonTimeText.text = resources.getString(R.string.time_minute, pickupTime)
            pickupTimeView.visibility = View.VISIBLE
        } else {
            pickupTimeView.visibility = View.GONE
        }
    }

    /**
     * 设置气泡点击事件
     */
    fun setTitleOnClickListener(listener: OnClickListener?) {
        // A non-null listener is attached to the oval and shows the arrow; null only hides the
        // arrow.
        if (listener == null) {
            arrowIcon.visibility = View.GONE
        } else {
            arrowIcon.visibility = View.VISIBLE
            flOvalBg.setOnClickListener(listener)
        }
    }

    /**
     * All status messages from the start methods pass through here, and the method body only runs
     * checkGuard.
     */
    fun log(content: String) {
        checkGuard()
    }




}
