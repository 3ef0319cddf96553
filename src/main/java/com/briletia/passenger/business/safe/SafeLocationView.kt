/*
 * A frame view with a safety button and a location button; once tips arrive, it narrows the safety
 * button and shows the tips in a SafeViewFlipper beside it. addSomeData or addSomeTipsData stores
 * the tips and posts a handler message 3000 ms later. On the first message the handler animates
 * the button's width; after that, it pushes the tips straight into the flipper. The animator
 * callbacks set isInitStatus to false, hide the label and show the flipper, and an empty tip list
 * restores the first layout. Clicks are forwarded to an ISafeLocationListener, and nearly every
 * method first calls checkGuard.
 */
package com.briletia.passenger.business.safe

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.common.AppCommonUtils
import app.log.logDefault
import app.business.safe.SafeLocationLocationClickListener
import app.business.safe.SafeLocationSafeClickListener
import app.ui.animator.AnimatorCallback
import app.ui.lifecycle.LifecycleObserverHelper
import app.util2.ViewUtils2
import com.briletia.aui.display.scroller.VerticalTipsEntity
import com.briletia.componentbusiness.R
import com.briletia.passenger.baselib.view.base.LifecycleFrameLy
import guard.GuardState

open class SafeLocationView(
    context: Context, attrs: AttributeSet?
) : LifecycleFrameLy(context, attrs),
    AnimatorCallback,
    ValueAnimator.AnimatorUpdateListener,
    SafeViewFlipper.ISafeItemClickListener {

    lateinit var mSafeCenterLy: View
    private lateinit var mSafeIv: ImageView
    private lateinit var mSafeTv: TextView
    private lateinit var mSafeView: LinearLayout
    private lateinit var mLocationView: View
    private lateinit var mViewFlipperView: SafeViewFlipper

    private var mListener: ISafeLocationListener? = null

    /**
     * Holds the last non-empty tip list; the handler and onAnimationStart read it later, so it
     * must stay filled until the delayed message runs.
     */
    private val mTipsEntityList = arrayListOf<VerticalTipsEntity>()
    /**
     * Target width of the width animation, read once from the dp_48 dimension when the view is
     * built.
     */
    private val mEndWidth = AppCommonUtils.getDimensionSize(context, R.dimen.dp_48)
    /**
     * True while the safety button still has its first, wide layout; it picks the handler's branch
     * and decides whether an empty list must undo the narrowed layout.
     */
    private var isInitStatus = true

    /**
     * Nullable because clearAnimCache sets it to null, after which addSomeTipsData can no longer
     * schedule anything.
     */
    private var mAnimHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            checkGuard()
            super.handleMessage(msg)
            if (isInitStatus) {
                //将tips饿隐藏，播放动画
                playViewWidthAnimator()
            } else {
                logDefault(getLogTag(), "putData to TipsScrollerView")
                //将数据传到scroller里
                putDataToScrollView()
            }
        }
    }

    //检查守卫状态：模式有效时上报，否则清除回调
    private fun checkGuard() {
        // Does nothing when no hook is set; for modes "0" to "4" it reports an array holding 1,
        // and for any other mode it clears the hook while holding GuardState.lock.
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.safe_location_view
    }

    override fun initView() {
        checkGuard()
        mSafeCenterLy = findViewById(R.id.safe_center_ly)
        mViewFlipperView = findViewById(R.id.view_flipper_view)
        mSafeView = findViewById(R.id.safe_center_view)
        mSafeTv = findViewById(R.id.safe_center_tv)
        mSafeIv = findViewById(R.id.safe_center_iv)
        mLocationView = findViewById(R.id.location_view)
    }

    override fun initListener() {
        checkGuard()
        ViewUtils2.setOnClick(mSafeView, SafeLocationSafeClickListener(this))
        ViewUtils2.setOnClick(mLocationView, SafeLocationLocationClickListener(this))
        mViewFlipperView.setSafeItemClickListener(this)
    }

    private fun playViewWidthAnimator() {
        checkGuard()
        logDefault(getLogTag(), "playViewWidthAnimator")
        // Posted so the width is read after layout has measured the view; otherwise measuredWidth
        // could still be 0 and the animation would start from nothing.
        ViewUtils2.post(mSafeView, Runnable {
            checkGuard()
            //获取到当前的宽度
            val currentMeasuredWidth = mSafeView.measuredWidth
            val msg = StringBuilder()
                .append("startWidth : ")
                .append(currentMeasuredWidth)
                .append(", endWidth : ")
                .append(mEndWidth)
                .toString()
            logDefault(getLogTag(), msg)
            // For example, a measured width of 200 px with an end width of 96 px gives 300 ms of
            // updates stepping from 200 down to 96, each applied in onAnimationUpdate.
            val animator = ValueAnimator.ofInt(currentMeasuredWidth, mEndWidth)
            animator.duration = 300
            animator.addUpdateListener(this)
            animator.addListener(this)
            animator.start()
        })
    }

    private fun putDataToScrollView() {
        checkGuard()
        if (mViewFlipperView != null) {
            mViewFlipperView.putData(mTipsEntityList)
        }
    }

    private fun removeAllView() {
        checkGuard()
        if (mViewFlipperView != null) {
            mViewFlipperView.removeAllView()
        }
    }

    override fun onAnimationStart(animator: Animator?) {
        checkGuard()
        // Cleared at the start, so a handler message that arrives during or after the animation
        // only refreshes the flipper data.
        isInitStatus = false
        //播放动画之前，判断下data是否存在
        if (AppCommonUtils.isEmptyCollection(mTipsEntityList)) {
            return
        }
        //隐藏ViewFlipper
        ViewUtils2.setVisible(mViewFlipperView, false)
        //如果存在则开启播放
        putDataToScrollView()
    }

    override fun onAnimationEnd(animator: Animator?) {
        checkGuard()
        isInitStatus = false
        ViewUtils2.setVisible(mSafeTv, false)

        //显示ViewFlipper
        ViewUtils2.setVisible(mViewFlipperView, true)
        if (mSafeView != null) {
            // Reverses the setup that addSomeTipsData restores: no icon margin and centred content
            // suit the narrow width.
            ViewUtils2.setStartMargin(mSafeIv, 0)
            mSafeView.gravity = Gravity.CENTER
        }
    }

    override fun onAnimationRepeat(animator: Animator?) {

    }

    override fun onAnimationCancel(animator: Animator?) {

    }

    /**
     * Wraps each string in a type-0 entity; a null or empty list is passed on as null, so
     * addSomeTipsData takes its empty path.
     */
    fun addSomeData(list: List<String>?) {
        checkGuard()
        var datas: ArrayList<VerticalTipsEntity>? = null
        if (AppCommonUtils.isNotEmptyCollection(list)) {
            datas = arrayListOf()
            list?.forEach {
                val mEntity = VerticalTipsEntity()
                mEntity.title = it
                mEntity.type = 0
                datas.add(mEntity)
            }
        }
        addSomeTipsData(datas)
    }

    fun addSomeTipsData(list: List<VerticalTipsEntity>?) {
        checkGuard()
        // An empty or null list hides the flipper, and it also undoes the narrowed layout if the
        // animation has already run.
        if (AppCommonUtils.isEmptyCollection(list)) {
            ViewUtils2.setVisible(mViewFlipperView, false)
            if (!isInitStatus) {
                //存在传入的数据，然后清空了数据，此时需要重新变为初始值
                mAnimHandler?.removeCallbacksAndMessages(null)
                isInitStatus = true
                removeAllView()
                // Restores wrap-content width, the dp_4 icon margin, vertical centring and the
                // label, which is the opposite of onAnimationEnd.
                ViewUtils2.setWidth(mSafeView, ViewGroup.LayoutParams.WRAP_CONTENT)
                ViewUtils2.setStartMargin(mSafeIv, AppCommonUtils.getDimensionSize(context, R.dimen.dp_4))
                mSafeView.gravity = Gravity.CENTER_VERTICAL
                ViewUtils2.setVisible(mSafeTv, true)
            }
            return
        }
        // Replaces the stored tips instead of appending to them.
        AppCommonUtils.clearList(mTipsEntityList)
        AppCommonUtils.addAllSafe(mTipsEntityList, list)
        // Each call queues a further message, so two quick calls give two handler runs; the first
        // may animate, and any later run only puts the data.
        mAnimHandler?.sendEmptyMessageDelayed(0, 3000)
    }

    override fun onSureClick(view: View, entity: VerticalTipsEntity?) {
        checkGuard()
        mListener?.onSureClick(view, entity)
    }

    override fun onDenyClick(view: View, entity: VerticalTipsEntity?) {
        checkGuard()
        mListener?.onDenyClick(view, entity)
    }

    /**
     * A tap on a tip item is treated as a tap on the safety button.
     */
    override fun onItemClick(view: View, entity: VerticalTipsEntity?) {
        checkGuard()
        onClickSafe()
    }

    fun setSafeLocationListener(listener: ISafeLocationListener) {
        mListener = listener
    }

    fun onClickLocation() {
        checkGuard()
        mListener?.onClickLocation()
    }

    open fun onClickSafe() {
        checkGuard()
        mListener?.onClickSafe()
    }


    /**
     * Only the first call finds a handler and resets the state; any later call only clears the
     * flipper's views.
     */
    fun clearAnimCache() {
        checkGuard()
        mAnimHandler?.let {
            it.removeCallbacksAndMessages(null)
            mAnimHandler = null
            isInitStatus = true
            mTipsEntityList.clear()
        }
        removeAllView()
    }

    override fun getLogTag(): String {
        return "SafeLocationView"
    }

    /**
     * Each lifecycle event is handed to LifecycleObserverHelper with this view and the owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onCreate(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleCreate(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStart(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleResume(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    override fun onPause(owner: LifecycleOwner) {
        LifecycleObserverHelper.handlePause(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleStop(this, owner)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy(owner: LifecycleOwner) {
        LifecycleObserverHelper.handleDestroy(this, owner)
    }

    override fun onAnimationUpdate(animator: ValueAnimator?) {
        checkGuard()
        // The value is an Int because the animator was built with ValueAnimator.ofInt.
        val currentWidth = animator!!.animatedValue as Int
        ViewUtils2.setWidth(mSafeView, currentWidth)
    }

    interface ISafeLocationListener {
        // Tip button handlers do nothing unless an implementer overrides them.
        fun onSureClick(view: View?, entity: VerticalTipsEntity?) {}
        fun onDenyClick(view: View?, entity: VerticalTipsEntity?) {}
        /**
         * Implementers must supply these two; they receive clicks on the safety button, the
         * location button and tip items.
         */
        fun onClickSafe()
        fun onClickLocation()
    }
}
