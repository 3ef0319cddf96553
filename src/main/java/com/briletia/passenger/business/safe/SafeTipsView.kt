/*
 * Shows a safety entry (icon plus label) that, once tips arrive, shrinks to a fixed width and
 * swaps its label for a vertically flipping tip scroller. Tip lists go through addSomeData or
 * addSomeTipsData, which copy them into mTipsEntityList and post a delayed message to
 * mAnimHandler. On the first delivery the handler runs the width animation, whose start listener
 * fills the scroller and whose end listener reveals it. Later deliveries refill the scroller
 * directly, and an empty list undoes the animation. Every entry point first runs checkGuard, which
 * reads the shared GuardState.
 */
package com.briletia.passenger.business.safe

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.business.safe.SafeTipsListener
import app.util.CommonHelper
import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.ViewUtils2
import com.briletia.aui.display.scroller.VerticalTipsEntity
import com.briletia.aui.display.scroller.VerticalTipsScrollerView
import com.briletia.aui.display.scroller.VerticalTipsViewFlipper
import com.briletia.componentbusiness.R
import guard.GuardState

/**
 * 安全TIPS的视图
 */
class SafeTipsView : RelativeLayout, Animator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener {

    private lateinit var tvSafeCenter: TextView
    private lateinit var ivSafeCenter: ImageView
    private var inflater: LayoutInflater? = null
    private var context: Context? = null
    private var mTipsScrollerView: VerticalTipsScrollerView? = null
    /**
     * Latest tips to show; it is replaced on each non-empty delivery and read both by the handler
     * path and by onAnimationStart.
     */
    private var mTipsEntityList = mutableListOf<VerticalTipsEntity>()
    private var mPointStatus: Int = -1
    /**
     * True while the collapsed layout is showing; the handler then animates first. It becomes
     * false when the animation starts and true again after an empty list or clearAnimCache.
     */
    private var isInitStatus = true
    /**
     * Width of rlSafeCenter measured just before the animation; the empty-list reset restores this
     * width.
     */
    private var startWidth: Int = 0
    private var endWidth: Int = 0
    private var mWidthAnimator: ValueAnimator? = null
    private var rlSafeCenter: LinearLayout? = null
    /**
     * Runs on the main looper, so scroller and layout changes stay on the UI thread even when a
     * delay is posted.
     */
    private var mAnimHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            checkGuard()
            super.handleMessage(msg)
            if (isInitStatus) playViewWidthAnimator() else {
                logDefault(TAG, "putData to TipsScrollerView")
                putDataToScrollView()
            }
        }
    }
    private var mBtnClickedListener: BtnClickedListener? = null
    private var mItemClickListener: OnTipsItemClickListener? = null
    private var mViewFlipper: VerticalTipsViewFlipper? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context)
    }

    private fun init(context: Context) {
        checkGuard()
        this.context = context
        inflater = LayoutInflater.from(context)
        initView()
        logDefault(TAG, "initView")
    }

    private fun initView() {
        checkGuard()
        val context = this.context ?: return
        val view = (this.inflater ?: LayoutInflater.from(context)
            .also { this.inflater = it })
            .inflate(R.layout.safe_tips_layout, this)
        mTipsScrollerView =
            view.findViewById(R.id.scroller_safe_tips)
        rlSafeCenter = view.findViewById(R.id.rl_safe_center)
        tvSafeCenter = view.findViewById(R.id.tv_safe_center)
        ivSafeCenter = view.findViewById(R.id.iv_safe_center)
        // A tapped tip comes back through dispatchItemClick.
        mTipsScrollerView!!.setOnItemClickListener(SafeTipsListener(this))
        mTipsScrollerView!!.setOnBtnClickListener(object :
            VerticalTipsViewFlipper.BtnClickListener {
            override fun onDenyClick(view: View, entity: VerticalTipsEntity) {
                checkGuard()
                mBtnClickedListener?.onDenyClick(view, entity)
            }

            override fun onSureClick(view: View, entity: VerticalTipsEntity) {
                checkGuard()
                mBtnClickedListener?.onSureClick(view, entity)
            }
        })
        refreshTipsScrollerViewParams()
    }

    /**
     * 宽度变化动画
     */
    private fun playViewWidthAnimator() {
        checkGuard()
        logDefault(TAG, "playViewWidthAnimator")
        // Posting lets rlSafeCenter finish layout, so getWidth returns its measured width rather
        // than 0.
        ViewUtils2.post(rlSafeCenter, Runnable {
            checkGuard()
            startWidth = rlSafeCenter!!.getWidth()
            endWidth = AppCommonUtils.getDimension(R.dimen.dp_60)
            CommonHelper.appendIntAndLog(
                CommonHelper.newStringBuilder("startWidth : ").append(startWidth)
                    .append(", endWidth : "), endWidth, TAG
            )
            // Animates from the current width down to the dp_60 dimension over 300 ms; this view
            // receives both the per-frame widths and the start and end events.
            val valueAnima = ValueAnimator.ofInt(startWidth, endWidth)
            valueAnima.duration = 300
            valueAnima.addUpdateListener(this)
            valueAnima.addListener(this)
            mWidthAnimator = valueAnima
            valueAnima.start()
        })
    }

    private fun cancelWidthAnimator() {
        // Clearing mWidthAnimator first makes a second call return early.
        val animator = mWidthAnimator ?: return
        mWidthAnimator = null
        // Listeners are removed before cancel, because cancel would otherwise fire onAnimationEnd
        // and reveal the scroller in the middle of a reset.
        animator.removeAllListeners()
        animator.removeAllUpdateListeners()
        animator.cancel()
    }

    /**
     * 将数据放置到TipsScrollerView当中
     */
    private fun putDataToScrollView() {
        checkGuard()
        if (mTipsScrollerView == null) return
        // Old flipper children are removed and flipping is stopped before the new list is set, so
        // earlier tips are not left in the flipper.
        removeAllView()
        mTipsScrollerView!!.setTips(mTipsEntityList)
    }

    /**
     * 刷新TipsScrollerView的样式界面
     * 1)根据不同的分辨率，适配间距
     * 2)根据不同的分辨率，适配距离上面安全组件的距离
     */
    private fun refreshTipsScrollerViewParams() {
        checkGuard()
        // The scroller stays hidden until onAnimationEnd makes it visible.
        ViewUtils2.setVisible(mTipsScrollerView, false)
        val marginLayout = ViewUtils2.getLayoutParams(
            mTipsScrollerView,
            ViewGroup.MarginLayoutParams::class.java
        )
        if (marginLayout != null) {
            // Density 3.5 or 3 takes this branch (52 high, 8 top); 2.75 takes the next one (64,
            // 4); 2.0 falls to the last (52, 8).
            if (Resources.getSystem().displayMetrics.density >= DEVICE_DENSITY) {
                marginLayout.height = AppCommonUtils.getDimension(R.dimen.aui_dp_52)
                marginLayout.topMargin = AppCommonUtils.getDimension(R.dimen.aui_dp_8)
            } else if (Resources.getSystem().displayMetrics.density >= DEVICE_DENSITY_UP) {
                marginLayout.height = AppCommonUtils.getDimension(R.dimen.aui_dp_64)
                marginLayout.topMargin = AppCommonUtils.getDimension(R.dimen.aui_dp_4)
            } else {
                marginLayout.height = AppCommonUtils.getDimension(R.dimen.aui_dp_52)
                marginLayout.topMargin = AppCommonUtils.getDimension(R.dimen.aui_dp_8)
            }
            ViewUtils2.setLayoutParams(mTipsScrollerView, marginLayout)
        }
        val rlVerticalTips = mTipsScrollerView!!.findViewById<View>(R.id.rl_vertical_tips)
        if (rlVerticalTips != null) {
            // Adds dp_2 to the existing top padding; runs once from initView, since each call
            // would add again.
            val topPadding = rlVerticalTips.paddingTop + AppCommonUtils.getDimension(R.dimen.dp_2)
            ViewCompat.setPaddingRelative(
                rlVerticalTips,
                ViewCompat.getPaddingStart(rlVerticalTips),
                topPadding,
                ViewCompat.getPaddingEnd(rlVerticalTips),
                rlVerticalTips.paddingBottom
            )
            // Reads paddingEnd after the top update and lowers it by dp_4, keeping start and
            // bottom padding as they are.
            val end = rlVerticalTips.paddingEnd - AppCommonUtils.getDimension(R.dimen.dp_4)
            ViewCompat.setPaddingRelative(
                rlVerticalTips,
                ViewCompat.getPaddingStart(rlVerticalTips),
                rlVerticalTips.paddingTop,
                end,
                rlVerticalTips.paddingBottom
            )
        }
    }

    private fun removeAllView() {
        checkGuard()
        if (mTipsScrollerView != null) {
            // The flipper is found once, by reflection on the scroller's mViewFlipper field, and
            // then cached. If the lookup fails, the error is printed and the lookup is tried again
            // on the next call.
            if (mViewFlipper == null) {
                try {
                    val mViewFlipperField =
                        mTipsScrollerView!!.javaClass.getDeclaredField("mViewFlipper")
                    mViewFlipperField.isAccessible = true
                    mViewFlipper =
                        AppCommonUtils.castTo(
                            mViewFlipperField[mTipsScrollerView],
                            VerticalTipsViewFlipper::class.java
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (mViewFlipper != null) {
                // The flipper is stopped before its children are removed, so it does not advance
                // to a view that is being taken away.
                if (mViewFlipper!!.isFlipping) mViewFlipper!!.stopFlipping()
                mViewFlipper!!.removeAllViews()
            }
        }
    }

    interface BtnClickedListener {
        fun onDenyClick(view: View?, entity: VerticalTipsEntity?)
        fun onSureClick(view: View?, entity: VerticalTipsEntity?)
    }

    fun setBtnClickedListener(btnClickedListener: BtnClickedListener?) {
        mBtnClickedListener = btnClickedListener
    }

    interface OnTipsItemClickListener {
        fun onItemClick(view: View?, entity: VerticalTipsEntity?)
    }

    fun setOnItemClickListener(onItemClickListener: OnTipsItemClickListener?) {
        mItemClickListener = onItemClickListener
    }

    fun dispatchItemClick(view: View?, entity: VerticalTipsEntity?) {
        checkGuard()
        mItemClickListener?.onItemClick(view, entity)
    }

    /**
     * Delegates with pointStatus -1.
     */
    fun addSomeData(list: MutableList<String>?, delayTime: Int) {
        checkGuard()
        addSomeData(list, delayTime, -1)
    }

    fun addSomeData(list: MutableList<String>?, delayTime: Int, pointStatus: Int) {
        checkGuard()
        // A null or empty list hides the scroller and, if the animation has already run, undoes
        // it: pending messages and the animator are cancelled, the width and icon margin are
        // restored, and the label is shown again.
        if (list == null || list.size == 0) {
            ViewUtils2.setVisible(mTipsScrollerView, false)
            if (!isInitStatus) {
                mAnimHandler?.removeCallbacksAndMessages(null)
                cancelWidthAnimator()
                isInitStatus = true
                removeAllView()
                ViewUtils2.setWidth(rlSafeCenter, startWidth)
                ViewUtils2.setStartMargin(
                    ivSafeCenter,
                    AppCommonUtils.getDimension(R.dimen.dp_6)
                )
                rlSafeCenter!!.setGravity(Gravity.CENTER_VERTICAL)
                ViewUtils2.setVisible(tvSafeCenter, true)
            }
            return
        }
        mPointStatus = pointStatus
        mTipsEntityList.clear()
        for (content in list) {
            // Each string becomes a VerticalTipsEntity with type 0.
            val beanModel = VerticalTipsEntity()
            beanModel.title = content
            beanModel.type = 0
            mTipsEntityList.add(beanModel)
        }
        // A negative delay becomes 100 ms: -1 posts after 100 ms, while 0 posts at once. The
        // handler's branch on isInitStatus then decides whether to animate.
        mAnimHandler?.sendEmptyMessageDelayed(0, if (delayTime < 0) 100 else delayTime.toLong())
    }

    /**
     * Delegates with pointStatus -1.
     */
    fun addSomeTipsData(list: MutableList<VerticalTipsEntity>?, delayTime: Int) {
        checkGuard()
        addSomeTipsData(list, delayTime, -1)
    }

    /**
     * Same flow as the string overload, but copies ready-made entities instead of building them.
     */
    fun addSomeTipsData(list: MutableList<VerticalTipsEntity>?, delayTime: Int, pointStatus: Int) {
        checkGuard()
        if (list == null || list.size == 0) {
            ViewUtils2.setVisible(mTipsScrollerView, false)
            if (!isInitStatus) {
                mAnimHandler?.removeCallbacksAndMessages(null)
                cancelWidthAnimator()
                isInitStatus = true
                removeAllView()
                ViewUtils2.setWidth(rlSafeCenter, startWidth)
                ViewUtils2.setStartMargin(
                    ivSafeCenter,
                    AppCommonUtils.getDimension(R.dimen.dp_6)
                )
                rlSafeCenter!!.setGravity(Gravity.CENTER_VERTICAL)
                ViewUtils2.setVisible(tvSafeCenter, true)
            }
            return
        }
        mPointStatus = pointStatus
        mTipsEntityList.clear()
        // Entries are copied, so later changes to the caller's list do not affect mTipsEntityList.
        mTipsEntityList.addAll(list)
        mAnimHandler?.sendEmptyMessageDelayed(0, if (delayTime < 0) 100 else delayTime.toLong())
    }

    /**
     * Drops pending messages and nulls the handler. Later addSomeData calls then post nothing
     * through mAnimHandler?, so no more tips get delivered.
     */
    fun clearAnimCache() {
        checkGuard()
        if (mAnimHandler != null) {
            mAnimHandler!!.removeCallbacksAndMessages(null)
            mAnimHandler = null
            isInitStatus = true
            mTipsEntityList.clear()
        }
    }

    override fun onAnimationStart(animatorSet: Animator) {
        checkGuard()
        isInitStatus = false
        // Entries are only pushed while the list still holds them; clearAnimCache empties it.
        if (mTipsEntityList.size == 0) return
        ViewUtils2.setVisible(mTipsScrollerView, false)
        // Data is set while the width is still shrinking, so the scroller is filled before
        // onAnimationEnd shows it.
        putDataToScrollView()
    }

    override fun onAnimationEnd(animatorSet: Animator) {
        checkGuard()
        isInitStatus = false
        ViewUtils2.setVisible(tvSafeCenter, false)
        ViewUtils2.setVisible(mTipsScrollerView, true)
        if (rlSafeCenter != null) {
            // With the icon margin at 0 and CENTER gravity, the icon sits in the middle of the
            // shrunken container.
            ViewUtils2.setStartMargin(ivSafeCenter, 0)
            rlSafeCenter!!.setGravity(Gravity.CENTER)
        }
    }

    override fun onAnimationUpdate(valueAnima: ValueAnimator) {
        checkGuard()
        // The animator was built with ofInt, so animatedValue is an Int pixel width.
        val currentValue = valueAnima.animatedValue as Int
        ViewUtils2.setWidth(rlSafeCenter, currentValue)
    }

    override fun onAnimationCancel(animator: Animator) {
        checkGuard()
    }

    override fun onAnimationRepeat(animator: Animator) {
        checkGuard()
    }

    companion object {
        private const val TAG = "SafeTipsView"
        /**
         * An Int compared with a float density, so it works as 3.0f; the order of the checks puts
         * 3 before 2.75.
         */
        const val DEVICE_DENSITY = 3
        const val DEVICE_DENSITY_UP = 2.75f

        /**
         * 守护状态检查：状态码为"0"~"4"时上报，否则清空回调
         */
        private fun checkGuard() {
            // Once the callback has been cleared, every later call returns here with no further
            // work.
            val callback = GuardState.callback ?: return
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }
}
