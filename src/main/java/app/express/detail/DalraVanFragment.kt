/*
 * Shows the detail page for one order: it reads the order id from its arguments into the
 * presenter, then puts a child fragment in the central container chosen from the order's main and
 * sub status. Those pages cover waiting, ongoing, payment or dissent payment, evaluation,
 * cancelled, trip change and cancel reason. A main-looper handler runs a three-step car image
 * animation by chaining message codes, and the pause flag cuts that chain short and shows the
 * static image instead. The class also owns the cancel-check dialog and the route remind dialog,
 * polls through the presenter on an Rx interval, and sends the cancel, no-wait and track-path
 * requests itself. Most entry points first run checkPendingGuard, which can consume or clear the
 * shared PendingRequestHolder.
 */
package app.express.detail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.entity.SafetyListBean
import com.briletia.passenger.base.permission.T3PopMianType
import com.briletia.passenger.base.permission.T3PopType
import com.briletia.passenger.base.permission.T3PopViewType
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.baselib.data.entity.CarInfoEntity
import com.briletia.passenger.business.OrderDetailActivity
import com.briletia.passenger.business.view.NoPassGuideBanner
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressEquityEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.data.ExpressTripRouteNodeEntity
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import com.briletia.passenger.module.brivitia.detail.cancel.CheckCancelEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.order.ISctxMapProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import app.callback2.LocationStore
import app.home.HomeManager
import app.mvp.lifecycle.SinglePresenterActivity
import app.permission.PopInfo
import app.order.ring.OrderRingUtil
import app.permission.PopManager
import app.util2.PassengerUtils
import app.util2.RxTransformers
import app.util2.PreferenceStore
import app.util2.StatusBarUtil
import lorverel.ui.BusinessLorveRelDialogView
import app.ads.animation.AnimationCallback
import app.ads.animation.AnimationCallbackListener
import app.common.helper.CancelOrderEventHelper
import app.ads.animation.HideOnAnimationEndListener
import app.business.weburl.AppState
import app.business.weburl.H5Urls
import express.detail.answer.DalraVanAnswerFragment
import app.brivitia.dialog.CheckCancelGoingDialog
import express.cancel.detail.DalraVanCancelFragment
import express.cancel.reason.CancelOrderReasonFragment
import app.dalravan.callback.DalraVanChangeTripFragment
import app.brivitia.check.SelectableView
import f.b.d.track.identity.PageTrackable
import app.express.evaluate.ExpressEvaluateFragment
import app.brivitia.order.callback.CarTypeOrderUrlProvider
import app.brivitia.order.callback.DefaultOrderUrlProvider
import app.express.preorder.ExpressPreOrderFragment
import express.remind.ui.ExpressRemindDialogFragment
import app.order.util.OrderTypes
import guard.PendingRequestHolder
import f.j.init.AppContext
import app.common.ScreenUtils2
import app.log.LogUtils as L
import app.map.base2.BaseMapFragment
import app.map.base2.MapEventListener
import app.map.base2.OrderMapFragment
import app.pay.dialog.PayDialogListener
import app.pay.presenter.PresenterView
import app.pay.presenter.PresenterHelper
import app.pay.dissent.click.DissentPaymentFragment
import app.pay.express.callback.ExpressPaymentFragment
import app.net.client.NetRequestHandler
import app.common.AppCommonUtils
import app.util2.hasNotch
import app.util2.showLongText

/**
 * 检查待处理请求的状态：模式为 "0"~"4" 时交由其处理，否则清空。
 */
private fun checkPendingGuard() {
    if (PendingRequestHolder.pending != null) {
        // A null mode, or any string outside "0" to "4", takes the else branch and drops the
        // pending request; only that clearing step holds PendingRequestHolder.lock, while the
        // consume call runs outside the lock.
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.consume(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
    }
}

/**
 * 订单详情页面
 */
@SensorsDataFragmentTitle(
    title = "订单详情页面"
)
/**
 * ARouter opens this screen by the path "/express/detail", and the SensorsData annotation above
 * gives the page title used for analytics.
 */
@Route(path = "/express/detail")
open class DalraVanFragment : SinglePresenterActivity<DalraVanPresenter>(),
        PageTrackable {
    var backButtonLayout: FrameLayout? = null
    var rightButtonLayout: FrameLayout? = null
    var carImgTrapLayout: FrameLayout? = null
    var topCarImgLayout: FrameLayout? = null
    /**
     * Two versions of the same car image; currentCarImg in animHandler picks carImgTrapNotchView
     * on notched screens and carImgTrapView otherwise, so every animation step acts on just one of
     * them.
     */
    var carImgTrapView: ImageView? = null
    var carImgTrapNotchView: ImageView? = null
    var headCarImgView: ImageView? = null
    var noPassBanner: NoPassGuideBanner? = null
    /**
     * Read by the PRE_ANIM_CAR_END step as the reveal centre, shifted to (x - 50, y + 20).
     */
    var location = IntArray(2)
    /**
     * Copied from AppState.ready in initView2 before that flag is set to true; updateTopLayout
     * reads it to choose between the animated entrance and the static top image.
     */
    var animating = false
    /**
     * Set to false in onResume and to true in onPause; each animation step checks it and, when it
     * is true, stops the chain and shows topCarImgLayout directly.
     */
    var isPaused = false
    var headTitle: TextView? = null
    var needReset = true
    var rootView: View? = null
    /**
     * When true, setResultAndFinish returns RESULT_OK with the "elderly_cancel" extra and does not
     * use the isJump result.
     */
    var elderlyFlag = false
    var detailHeaderView: View? = null
    /**
     * The child page that switchStatusFragment last put in the container; its type is compared to
     * skip rebuilding the page already shown, and onDestroy sets it to null.
     */
    var currentFragment: Fragment? = null
    /**
     * One Bundle reused by every status switch and by createPaymentFragment, so keys written by an
     * earlier switch, such as "ADDRESS_INFO" or "orderUuid", stay in it and are handed to later
     * pages as well.
     */
    var fragmentArgs: Bundle = Bundle()
    /**
     * Runs on the main looper and drives the car animation as a chain: WAIT_TO_SHOW queues
     * SETTING_BACKGROUND after SHOW_DURATION, the end of that step sends PRE_ANIM_CAR_END, and a
     * true isPaused at any step removes all three codes.
     */
    var animHandler: Handler = object : Handler(Looper.getMainLooper()) {

        fun currentCarImg(): ImageView? {
            return if (PassengerUtils.hasNotch(activity)) carImgTrapNotchView else carImgTrapView
        }

        // Posts CenterPointRunnable onto headCarImgView's queue instead of calling it directly, so
        // it runs after the current message; every step calls it first.
        fun postHeadCarImg() {
            checkPendingGuard()
            headCarImgView!!.post(CenterPointRunnable(this@DalraVanFragment))
        }

        override fun handleMessage(msg: Message) {
            checkPendingGuard()
            super.handleMessage(msg)
            val what = msg.what
            // First step: the chosen car image drops from translationY -180 to 0 over 800 ms. The
            // end callback is stored in PassengerUtils.cameraHelper instead of being attached to
            // this animator, and the next step is queued on a fixed timer.
            if (WAIT_TO_SHOW == what) {
                postHeadCarImg()
                currentCarImg()!!.visibility = View.VISIBLE
                val view = currentCarImg()
                val callback = object : AnimationCallback {
                    override fun onAnimationEnd() {
                        checkPendingGuard()
                        // Paused path: hide the animated layer, drop any queued step and show the
                        // static top image, so a return to the page does not replay half of the
                        // chain.
                        if (isPaused) {
                            carImgTrapLayout!!.visibility = View.GONE
                            removeMessages(WAIT_TO_SHOW)
                            removeMessages(SETTING_BACKGROUND)
                            removeMessages(PRE_ANIM_CAR_END)
                            topCarImgLayout!!.visibility = View.VISIBLE
                        } else {
                            topCarImgLayout!!.visibility = View.VISIBLE
                            val layout = topCarImgLayout
                            checkPendingGuard()
                            // Pop-in effect: scale runs 0 to 1.5 and settles at 1.25 over 500 ms,
                            // so the top image ends 25% larger than its layout size.
                            val scaleX = ObjectAnimator.ofFloat(layout, "scaleX", 0.0f, 1.5f, 1.25f)
                            val scaleY = ObjectAnimator.ofFloat(layout, "scaleY", 0.0f, 1.5f, 1.25f)
                            val set = AnimatorSet()
                            set.play(scaleX).with(scaleY)
                            set.duration = 500L
                            set.start()
                        }
                    }

                    override fun onAnimationStart(animator: Animator) {
                        checkPendingGuard()
                    }
                }
                checkPendingGuard()
                PassengerUtils.cameraHelper = callback
                val animator: ValueAnimator = ObjectAnimator.ofFloat(view, "translationY", -180.0f, 0.0f)
                animator.duration = 800L
                animator.start()
                // Queued when this step starts, not when the drop animation ends; with the 800 ms
                // delay from updateTopLayout, the second step begins about 5.8 s after the chain
                // is started.
                sendEmptyMessageDelayed(SETTING_BACKGROUND, SHOW_DURATION)
            } else if (SETTING_BACKGROUND == what) {
                postHeadCarImg()
                val view = currentCarImg()
                val callback = object : AnimationCallback {
                    override fun onAnimationEnd() {
                        checkPendingGuard()
                        if (isPaused) {
                            carImgTrapLayout!!.visibility = View.GONE
                            removeMessages(WAIT_TO_SHOW)
                            removeMessages(SETTING_BACKGROUND)
                            removeMessages(PRE_ANIM_CAR_END)
                            topCarImgLayout!!.visibility = View.VISIBLE
                        } else {
                            sendEmptyMessage(PRE_ANIM_CAR_END)
                        }
                    }

                    override fun onAnimationStart(animator: Animator) {
                        checkPendingGuard()
                    }
                }
                checkPendingGuard()
                val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.25f, 1.05f)
                val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.25f, 1.05f)
                val set = AnimatorSet()
                set.addListener(AnimationCallbackListener(callback))
                set.play(scaleX).with(scaleY)
                set.duration = 800L
                set.start()
            } else if (PRE_ANIM_CAR_END == what) {
                postHeadCarImg()
                if (isPaused) {
                    carImgTrapLayout!!.visibility = View.GONE
                    removeMessages(WAIT_TO_SHOW)
                    removeMessages(SETTING_BACKGROUND)
                    removeMessages(PRE_ANIM_CAR_END)
                    topCarImgLayout!!.visibility = View.VISIBLE
                } else {
                    val view: View = currentCarImg()!!
                    val position = location
                    checkPendingGuard()
                    val animator = ViewAnimationUtils.createCircularReveal(
                        view,
                        position[0] - 50,
                        position[1] + 20,
                        Math.hypot(view.width.toDouble(), view.height.toDouble()).toFloat(),
                        0.0f
                    )
                    animator.addListener(HideOnAnimationEndListener(view))
                    animator.duration = 400L
                    animator.start()
                }
            }
        }
    }

    /**
     * Slide callback the evaluate page casts its SlideCallback to; it reports the sheet position.
     */
    abstract class SheetSlideCallback : ExpressEvaluateFragment.SlideCallback {
        /**
         * initNewEvaluate implements this to fade the page background as the evaluation sheet is
         * dragged; collapsedHeight is subtracted from the parent's height to get the sheet's
         * travel range.
         */
        abstract fun onSheetSlide(sheet: View, slideOffset: Float, collapsedHeight: Int)
    }

    /**
     * WAIT_TO_SHOW, SETTING_BACKGROUND and PRE_ANIM_CAR_END are the handler's message codes in
     * chain order; INITIAL_STATUS is the "no status yet" value that switchStatusFragment always
     * treats as a change.
     */
    companion object {
        const val INITIAL_STATUS = 0
        private const val WAIT_TO_SHOW = 1
        private const val SETTING_BACKGROUND = 2
        private const val PRE_ANIM_CAR_END = 3
        private const val SHOW_DURATION = 5000L
        private const val TAG = "DalraVanFragment"
    }

    /**
     * Checked by showRemindDialog and resetOrderState: if its dialog is showing, the remind dialog
     * is held back and resetOrderState dismisses it.
     */
    var dialogFragment: BusinessLorveRelDialogView? = null
    /**
     * The last sub status passed to switchStatusFragment; showRouteNode also reads it to choose
     * the remind page.
     */
    var currentStatus = INITIAL_STATUS
    /**
     * Read from the "key_jump" argument; when true and elderlyFlag is false, setResultAndFinish
     * sets result code 400.
     */
    var isJump = false
    var carInfo: CarInfoEntity? = null
    var pendingOrderId: String? = null
    var isVideoPlayed = false

    /**
     * Binds the header, container and car image views, makes the status bar translucent with dark
     * icons, copies the order id from the arguments into the presenter, records the animation flag
     * and attaches the click listeners.
     */
    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        checkPendingGuard()
        this.rootView = rootView
        detailHeaderView = rootView.findViewById(R.id.fl_detail_header)
        headTitle = rootView.findViewById(R.id.tx_head_title)
        val root = rootView.findViewById<FrameLayout>(R.id.fl_header)
        val flContainer = rootView.findViewById<FrameLayout>(R.id.fl_express_detail_container)
        backButtonLayout = rootView.findViewById(R.id.id_top_back_detail)
        rightButtonLayout = rootView.findViewById(R.id.id_top_right_button)

        carImgTrapLayout = rootView.findViewById(R.id.fl_carImg_trap)
        carImgTrapView = rootView.findViewById(R.id.iv_carImg_trap)
        carImgTrapNotchView = rootView.findViewById(R.id.iv_carImg_trap_notch)
        topCarImgLayout = rootView.findViewById(R.id.id_top_carImg)
        headCarImgView = rootView.findViewById(R.id.img_head_carImg)
        activity?.let {
            StatusBarUtil.setTranslucentStatusBar(it, detailHeaderView)
            StatusBarUtil.setMiuiDarkStatusBar(it, true)
            StatusBarUtil.setMeizuDarkStatusBar(it, true)
            // LAYOUT_FULLSCREEN lets the content draw under the status bar, which is why the
            // header margin is adjusted just below.
            it.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        val frameLayoutParams = detailHeaderView!!.layoutParams as ViewGroup.MarginLayoutParams?
        if (frameLayoutParams != null && ScreenUtils2.getStatusBarHeight(AppContext.get()) > 100) {
            frameLayoutParams.topMargin = ScreenUtils2.getStatusBarHeight(AppContext.get()) - 20
        }
        checkPendingGuard()

        val args = arguments
        if (args != null) {
            val detailPresenter = presenter
            if (detailPresenter != null) {
                // "ORDER_ID" becomes presenter.orderId and, when not empty, userInfo.orderId;
                // onResume, requestRouteNoWait and the cancel request fall back to
                // userInfo.orderId when orderId is empty.
                val orderIdArg = args.getString("ORDER_ID")
                isJump = args.getBoolean("key_jump", false)
                presenter.orderId = orderIdArg
                val orderLog = "CurrentOrderId : $orderIdArg, CurrentCarType : ${CarType.EXPRESS}"
                val currentPresenter = presenter
                if (!TextUtils.isEmpty(orderIdArg)) {
                    currentPresenter.userInfo.orderId = orderIdArg
                }
            }
        }
        checkPendingGuard()
        // Read before it is set: the first page created while AppState.ready is false skips the
        // car animation, and later pages see true.
        animating = AppState.ready

        AppState.ready = true
        checkPendingGuard()
        backButtonLayout!!.setOnClickListener(BackClickListener(this))
        rightButtonLayout!!.setOnClickListener(ExpressWebClickListener(this))
        carImgTrapView!!.setOnClickListener(RetryClickListener(this))
        carImgTrapNotchView!!.setOnClickListener(TrackedClickListener(this))
        topCarImgLayout!!.setOnClickListener(DalraVanClickListener(this))
        // switchStatusFragment's status 4 branch returns early, without the evaluation page, when
        // AppState.isEnabled() is true.
        AppState.enabled = false
    }

    /**
     * Does nothing unless the host is OrderDetailActivity; for tab 1 it also gives the activity's
     * map fragment the car type derived from the business line, and it leaves the type unchanged
     * when getCarType returns null.
     */
    fun switchTab(tabIndex: Int) {
        checkPendingGuard()
        if (activity is OrderDetailActivity) {
            val detailActivity = activity as OrderDetailActivity
            detailActivity.switchFragment(tabIndex)
            if (1 == tabIndex && detailActivity.mapFragment != null) {
                val mapFragment: OrderMapFragment = detailActivity.mapFragment!!
                val type = getCarType()
                if (type != null) {
                    mapFragment.sctxType = type
                }
            }
        }
    }

    /**
     * 切换到对应的订单状态界面
     * @param mainStatus 订单状态
     */
    fun switchStatusFragment(mainStatus: Int, subStatus: Int) {
        // Main routing method. It first records whether the sub status changed, then remaps the
        // main status, then picks the page per main status, writes the shared arguments and swaps
        // the page unless a branch has already handled the container itself.
        var mainStatus = mainStatus
        var targetFragment: Fragment? = null
        checkPendingGuard()

        L.d(TAG, "switchStatusFragment, mainStatus : $mainStatus, subStatus : $subStatus")
        // Status 0 always counts as changed. For example, with 200 followed by 200 the banner
        // stays as it is; with 200 followed by 310 the banner is hidden and guide type 3 is
        // loaded.
        val hasStatusChanged = (currentStatus == 0 || subStatus != currentStatus)
        currentStatus = subStatus
        if (hasStatusChanged) {
            noPassBanner = view!!.findViewById(R.id.nopass_banner)
            noPassBanner!!.visibility = View.GONE
            when (currentStatus) {
                210, 200 -> {
                    presenter.loadNoPassGuide(2)
                }
                310 -> {
                    presenter.loadNoPassGuide(3)
                }
            }
        }

        // Sub statuses 900 and 980 under main status 5 go to the waiting page. For example, (5,
        // 900) becomes 1 and refreshes an existing answer page, unless the check below sets it
        // back to 5.
        if (5 == mainStatus && (900 == subStatus || 980 == subStatus)) {
            mainStatus = 1
        }

        // The loaded order's own mainStatus wins over the argument: if it is 5, the cancelled page
        // is used unless an answer page is already current.
        if (getOrderDetail() != null && getOrderDetail()!!.mainStatus == 5) {
            if (currentFragment == null || currentFragment !is DalraVanAnswerFragment) {
                mainStatus = 5
            }
        }

        when (mainStatus) {
            1 -> {
                carImgTrapLayout!!.visibility = View.GONE
                topCarImgLayout!!.visibility = View.GONE

                // Reads subStatus from the loaded order, not the argument; 150 selects the
                // pre-order page, and the early returns in this method also skip the fragmentArgs
                // update below.
                if (getOrderDetail()!!.subStatus == 150) {
                    rightButtonLayout!!.visibility = View.VISIBLE
                    if (currentFragment is ExpressPreOrderFragment) {
                        return
                    }
                    targetFragment = ExpressPreOrderFragment.newInstance()
                } else {
                    rightButtonLayout!!.visibility = View.GONE
                    val fragment = currentFragment
                    if (fragment != null && fragment is DalraVanAnswerFragment) {
                        L.d(TAG, "dalraVanAnswerFragment exist.")
                        // An existing answer page is kept and only refreshed for 900 or 980; other
                        // sub statuses leave it untouched and no page is swapped.
                        if (900 == subStatus || 980 == subStatus) {
                            (currentFragment as DalraVanAnswerFragment).refreshStatus()
                        }
                    } else {
                        targetFragment = DalraVanAnswerFragment.newInstance()
                    }
                }
            }

            2 -> {
                rightButtonLayout!!.visibility = View.VISIBLE
                checkPendingGuard()
                val answerFragment =
                    AppCommonUtils.castTo(currentFragment, DalraVanAnswerFragment::class.java)
                // The answer page's waiting bottom sheet is dismissed; currentFragment is cleared
                // only when such a sheet existed, which makes the code below build a new going
                // page.
                if (answerFragment != null) {
                    val bottomSheet: BottomSheetDialogFragment? = answerFragment.waitingDialogFragment
                    if (bottomSheet != null) {
                        bottomSheet.dismiss()
                        currentFragment = null
                    }
                }

                // From sub status 300 on, the cancel dialog and dialogFragment are closed and the
                // night service pop is taken off the ring queue.
                if (currentStatus >= 300) {
                    dismissCancelDialog()
                    resetOrderState()
                    checkPendingGuard()
                    val dp = PopInfo()
                    dp.fragmentTag = "night_service_dialog_fragment"
                    OrderRingUtil.removeFromQueue(AppContext.get(), dp)
                }

                // mapTypeIndex 1 is moved to 2 here, so trip points for typeTime 1 orders load
                // only on the first pass through this branch.
                if (LocationStore.mapTypeIndex == 1) {
                    val detailPresenter = presenter
                    checkPendingGuard()
                    if (detailPresenter.orderEntity!!.typeTime == 1) {
                        detailPresenter.loadTripPoints()
                    }
                    LocationStore.mapTypeIndex = 2
                }

                // The going page gets its own Bundle, not fragmentArgs; an existing page has its
                // arguments cleared and refilled, then refreshFragment is called. targetFragment
                // stays null, so the method ends at the null check below.
                val bundle = Bundle()
                bundle.putInt("status", currentStatus)
                if (getOrderDetail() != null) {
                    bundle.putSerializable("order", getOrderDetail())
                }
                if (AppCommonUtils.isNotEmpty(getOrderUuid())) {
                    bundle.putSerializable("order_uuid", getOrderUuid())
                }
                bundle.putInt("fromPage", 0)
                if (arguments != null && arguments!!.containsKey("ORDER_ITEM_CLICK")) {
                    bundle.putBoolean("ORDER_ITEM_CLICK", arguments!!.getBoolean("ORDER_ITEM_CLICK"))
                }
                val goingFragment =
                    AppCommonUtils.castTo(currentFragment, DalraVanGoingFragment::class.java)
                if (goingFragment != null) {
                    val args = goingFragment.arguments
                    if (args != null) {
                        args.clear()
                        args.putAll(bundle)
                    } else {
                        goingFragment.arguments = bundle
                    }
                    goingFragment.refreshFragment()
                } else {
                    val fragment = DalraVanGoingFragment()
                    currentFragment = fragment
                    val args = fragment.arguments
                    if (args != null) {
                        args.clear()
                        args.putAll(bundle)
                    } else {
                        fragment.arguments = bundle
                    }
                    replaceFragment(currentFragment)
                }
            }

            // Payment branch: switches the host to tab 1, closes the going page's mismatch dialog
            // and the remind dialog, then shows the dissent page when confirmDissent is 1 and the
            // normal payment page otherwise. Each page is skipped if it is already current, and
            // showDefaultView requests the car track.
            3 -> {
                switchTab(1)
                val goingFragment =
                    AppCommonUtils.castTo(currentFragment, DalraVanGoingFragment::class.java)
                goingFragment?.dismissPeopleCarNoMatchDialog()
                remindDialog?.dismiss()
                rightButtonLayout!!.visibility = View.GONE
                carImgTrapLayout!!.visibility = View.GONE
                topCarImgLayout!!.visibility = View.GONE
                val order = getOrderDetail()
                if (order != null && order.confirmDissent == 1) {
                    if (currentFragment is DissentPaymentFragment) {
                        return
                    }
                    targetFragment = createDissentFragment()
                } else {
                    if (currentFragment is ExpressPaymentFragment) {
                        return
                    }
                    targetFragment = createPaymentFragment(fragmentArgs)
                }
                showDefaultView()
            }

            // Evaluation is built by initNewEvaluate, which swaps the page itself, so
            // targetFragment stays null here.
            4 -> {
                rightButtonLayout!!.visibility = View.GONE
                carImgTrapLayout!!.visibility = View.GONE
                topCarImgLayout!!.visibility = View.GONE
                CancelOrderEventHelper.trackOrder(getOrderUuid())
                if (AppState.isEnabled()) {
                    return
                }
                initNewEvaluate()
            }

            5 -> {
                rightButtonLayout!!.visibility = View.VISIBLE
                carImgTrapLayout!!.visibility = View.GONE
                topCarImgLayout!!.visibility = View.GONE
                // A new cancelled page is created on every call that reaches this branch, with no
                // check on currentFragment.
                targetFragment = DalraVanCancelFragment()
            }

            20 -> {
                if (currentFragment is DalraVanChangeTripFragment) {
                    return
                }
                rightButtonLayout!!.visibility = View.VISIBLE
                targetFragment = DalraVanChangeTripFragment()
                // The selected address goes into the shared fragmentArgs, so it also stays there
                // for later pages.
                fragmentArgs.putSerializable("ADDRESS_INFO", presenter.selectedAddress)
            }

            21 -> {
                rightButtonLayout!!.visibility = View.GONE
                carImgTrapLayout!!.visibility = View.GONE
                topCarImgLayout!!.visibility = View.GONE
                targetFragment = CancelOrderReasonFragment()
                fragmentArgs.putSerializable("orderUuid", getOrderUuid())
            }
        }

        // These keys are written for every branch that reaches this point, before the null check,
        // so fragmentArgs stays current even when no page is swapped. For status 3 they are added
        // after createPaymentFragment has filled in its own keys.
        fragmentArgs.putInt("status", subStatus)
        if (getOrderDetail() != null) {
            fragmentArgs.putSerializable("order", getOrderDetail())
        }
        if (!TextUtils.isEmpty(getOrderUuid())) {
            fragmentArgs.putSerializable("order_uuid", getOrderUuid())
        }
        // Status 2, status 4 and any main status with no branch end here.
        if (targetFragment == null) {
            return
        }
        fragmentArgs.putInt("fromPage", 0)
        targetFragment.arguments = fragmentArgs
        //替换fragment
        currentFragment = targetFragment
        replaceFragment(targetFragment)
    }

    /**
     * Fills the given Bundle, which in switchStatusFragment is the shared fragmentArgs.
     * businessLine and expandBizLine come from the same OrderTypes.getExpandBizLine call, so both
     * keys hold equal values.
     */
    fun createPaymentFragment(arguments: Bundle): Fragment {
        checkPendingGuard()
        // Cleared when a payment page is created; both listener callbacks below set it back to
        // true before leaving or reloading.
        presenter.paymentFinished = false
        val paymentFragment = ExpressPaymentFragment.newInstance()
        arguments.putSerializable("orderUuid", getOrderUuid())
        arguments.putBoolean("isFromActivity", false)
        arguments.putInt("businessLine", getBizLine())
        arguments.putInt("expandBizLine", OrderTypes.getExpandBizLine(getOrderDetail()))
        if (getOrderDetail() != null) {
            arguments.putString("areaCode", getOrderDetail()!!.areaCode)
        }
        paymentFragment.payResultListener = object : PresenterView {
            override fun backPressed() {
                checkPendingGuard()
                val fragment = this@DalraVanFragment
                fragment.presenter.paymentFinished = true
                fragment.handleBack()
            }

            // After payment closes, the order detail is reloaded through handleOrderDetail, which
            // can lead to a new status switch, and the home map is marked as moved.
            override fun onDismiss() {
                checkPendingGuard()
                val fragment = this@DalraVanFragment
                fragment.presenter.paymentFinished = true
                fragment.handleOrderDetail()
                this@DalraVanFragment.dismissDialog()
                HomeManager.getInstance().isMapMoved = true
            }

            override fun onStepChanged(step: Int) {
                PresenterHelper.showStep(this, step)
            }
        }
        return paymentFragment
    }

    fun createDissentFragment(): Fragment {
        checkPendingGuard()
        checkPendingGuard()
        val dissentPaymentFragment = DissentPaymentFragment()
        dissentPaymentFragment.listener = object : PresenterView {
            // Any step change from the dissent page reloads the order detail; dismiss and back do
            // nothing from here.
            override fun onStepChanged(actionType: Int) {
                checkPendingGuard()
                L.d("dalraVanDissentPay", "createDissentPaymentFragment---type=$actionType")
                this@DalraVanFragment.handleOrderDetail()
            }

            override fun onDismiss() {
                checkPendingGuard()
            }

            override fun backPressed() {
            }
        }
        return dissentPaymentFragment
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_express_detail
    }

    override fun handleNetworkState(isConnected: Boolean) {
        checkPendingGuard()
        super.handleNetworkState(isConnected)
        // Trip points reload only when the connection comes back, not when it is lost.
        if (isConnected) {
            L.d(TAG, "netChanged ...")
            presenter.loadTripPoints()
        }
    }

    /**
     * 替换 UI 中间区域 Fragment
     */
    fun replaceFragment(fragment: Fragment?) {
        checkPendingGuard()
        // Nothing happens while detached. Callers pass a non-null fragment, and the cancel dialog
        // is closed for every page except the going page so that it can stay open.
        if (isAdded) {
            //页面切换之前，关闭取消弹窗
            if (fragment != null && fragment !is DalraVanGoingFragment) {
                dismissCancelDialog()
            }
            val containerId = R.id.fl_express_detail_container
            checkPendingGuard()
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_up)
            // commitAllowingStateLoss lets the swap go through even after state has been saved,
            // with the known risk that it is lost on restore.
            fragmentTransaction.replace(containerId, fragment!!).commitAllowingStateLoss()
            // The back button follows SelectableView.isSelectable or PayDialogListener.isEnabled;
            // pages that implement neither leave its visibility as it was.
            if (fragment is SelectableView) {
                val selectable = (fragment as SelectableView).isSelectable
                backButtonLayout!!.visibility = if (!selectable) View.GONE else View.VISIBLE
            } else if (fragment is PayDialogListener) {
                val selectable = (fragment as PayDialogListener).isEnabled
                backButtonLayout!!.visibility = if (!selectable) View.GONE else View.VISIBLE
            }
        }
    }

    public override fun onResume() {
        checkPendingGuard()
        super.onResume()
        isPaused = false
        val detailPresenter = presenter
        // Runs only when the presenter has no order id. The id is taken from fragmentArgs
        // "order_uuid", then the "ORDER_ID" argument, then userInfo.orderId; for example, an empty
        // uuid with ORDER_ID "a1" gives "a1".
        if (detailPresenter != null && TextUtils.isEmpty(detailPresenter.orderId)) {
            var orderId = fragmentArgs.getSerializable("order_uuid") as String?
            if (TextUtils.isEmpty(orderId) && arguments != null) {
                orderId = arguments!!.getString("ORDER_ID")
            }
            val resolvedId = if (TextUtils.isEmpty(orderId)) presenter.userInfo.orderId else orderId
            presenter.orderId = resolvedId
        }
    }

    override fun onPause() {
        checkPendingGuard()
        // Set before super.onPause so that any animation step that ends after this point takes the
        // paused path.
        isPaused = true
        super.onPause()
    }

    override fun onDestroy() {
        checkPendingGuard()
        super.onDestroy()
        checkPendingGuard()
        if (currentStatus != 100 && needReset) {
            checkPendingGuard()
        }
        // Tear-down: stops the presenter's subscriptions, resets the AppState flags, removes the
        // stored POI type codes (creating the preference store if it is missing), closes the
        // cancel dialog and removes all handler messages so that no animation step runs after
        // destroy.
        presenter?.cancelSubscriptionAndDispose()
        AppState.tracking = false
        AppState.dirty = false
        AppState.address = null
        val detailPresenter = presenter
        checkPendingGuard()
        if (detailPresenter.mapHelper == null) {
            detailPresenter.mapHelper = PreferenceStore(AppContext.get())
        }
        (detailPresenter.mapHelper as PreferenceStore).remove("DB_POI_TYPE_CODES")
        currentFragment = null
        dismissCancelDialog()
        // A null token removes every pending callback and message, including any queued animation
        // step.
        animHandler.removeCallbacksAndMessages(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        checkPendingGuard()
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to every child fragment, not only the current page.
        for (fragment in childFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun dismissCancelDialog() {
        checkPendingGuard()
        val dialog = cancelDialog
        if (dialog != null && dialog.isShowingDialog()) {
            cancelDialog!!.dismiss()
        }
        // The reference is cleared even when the dialog was not showing, so the next
        // showCancelDialog always builds a new dialog.
        cancelDialog = null
    }

    var cancelDialog: CheckCancelGoingDialog? = null

    /**
     * Reuses a dialog only while it is showing; otherwise a new one is built from the order,
     * cancel and equity data. With isPost false and a showing dialog, a price change refreshes the
     * dialog and anything else sends the cancel request; every other case only shows the dialog.
     */
    fun showCancelDialog(cancelEntity: CheckCancelEntity?, equity: ExpressEquityEntity?, isPost: Boolean) {
        checkPendingGuard()
        if (!isAdded || activity == null) {
            return
        }
        val dialog = cancelDialog
        if (dialog == null || !dialog.isShowingDialog()) {
            val orderInfoEntity = getOrderDetail()
            checkPendingGuard()
            val cancelGoingDialog = CheckCancelGoingDialog()
            val bundle = Bundle()
            bundle.putSerializable("ORDER_DATA", orderInfoEntity)
            bundle.putSerializable("CANCEL_DATA", cancelEntity)
            bundle.putSerializable("EQUITY_DATA", equity)
            cancelGoingDialog.arguments = bundle
            cancelGoingDialog.cancelCallback = ExpressEquityBinder(this, equity)
            cancelDialog = cancelGoingDialog
        }
        if (!isPost && cancelEntity != null) {
            val showingDialog = cancelDialog
            if (showingDialog != null && showingDialog.isShowingDialog()) {
                // The dialog is refreshed in place with the new entity when the price has changed
                // since it opened; otherwise the user has confirmed the same terms, so the cancel
                // is sent directly.
                if (cancelEntity.isPriceChanged(cancelDialog!!.cancelEntity)) {
                    PassengerUtils.showLongText(cancelEntity.cancelDisableMsg.toString())
                    val currentDialog = cancelDialog!!
                    checkPendingGuard()
                    currentDialog.cancelEntity = cancelEntity
                    currentDialog.initData()
                } else {
                    val detailPresenter = presenter
                    val uuid = presenter.orderEntity!!.uuid
                    checkPendingGuard()
                    detailPresenter.userInfo.needRefresh = false
                    // The order entity's uuid is preferred, with userInfo.orderId as the fallback;
                    // every field except orderUuid is sent as an empty string.
                    val orderUuid = if (TextUtils.isEmpty(uuid)) detailPresenter.userInfo.orderId else uuid
                    val map = ModelNetMap("passenger/care/v1/route/routeCancel", detailPresenter.netGroup)
                    map.put("orderUuid", orderUuid)
                    map.put("passengerUuid", "")
                    map.put("disclaimerNum", "")
                    map.put("cancelNum", "")
                    map.put("disclaimerTime", "")
                    map.put("freeType", "")
                    NetRequestHandler.getProvider(null).request(map, CancelCallback(detailPresenter, cancelEntity))
                    dismissCancelDialog()
                }
                return
            }
        }
        val currentDialog = cancelDialog
        // Shown with the tag "going" only when it is built but not yet showing and the fragment
        // manager is available.
        if (currentDialog != null && !currentDialog.isShowingDialog() && fragmentManager != null) {
            cancelDialog!!.show(fragmentManager!!, "going")
        }
    }

    fun dismissDialog() {
        checkPendingGuard()
    }

    fun closeEnvelopPay() {
        checkPendingGuard()
    }

    var remindDialog: ExpressRemindDialogFragment? = null

    /**
     * The remind dialog is held back when one is already showing, when a web page is on top or
     * when the night service dialog is showing. When none of these apply, it is registered with
     * PopManager and shown only if addIfNeeded accepts it.
     */
    fun showRemindDialog(pageOne: ExpressTripRouteNodeEntity?) {
        checkPendingGuard()
        if (isAdded && activity != null && pageOne != null) {
            isRemindDialogShowing()
            if (!isRemindDialogShowing() && !isWebViewOnTop()) {
                checkPendingGuard()
                val nightDialog = dialogFragment
                val hasNightDialogShowing: Boolean
                if (nightDialog != null && nightDialog.dialog != null && dialogFragment!!.dialog!!.isShowing) {
                    hasNightDialogShowing = true
                } else {
                    activity
                    PopManager.getInstance()
                    var showing = false
                    val pops = PopManager.popList
                    // The first pop entry with the night service tag decides the result through
                    // isActive, and the loop stops there.
                    if (pops != null && pops.size > 0) {
                        for (pop in pops) {
                            if (pop != null && "night_service_dialog_fragment" == pop.fragmentTag) {
                                showing = pop.isActive()
                                break
                            }
                        }
                    }
                    hasNightDialogShowing = showing
                }
                //夜间服务弹窗展示时不再弹出提醒弹窗
                if (!hasNightDialogShowing) {
                    // The pop entry carries the fragment manager, tag, type and dialog, so that
                    // PopManager, and not this page, decides when the dialog appears.
                    val ppExpRemind = PopInfo()
                    ppExpRemind.fragmentManager = activity!!.supportFragmentManager
                    ppExpRemind.fragmentTag = "express_remind_dialog_fragment"
                    ppExpRemind.mainType = T3PopMianType.LAUNCH_BUSSINESS
                    ppExpRemind.type = T3PopType.AD
                    ppExpRemind.updateFinished = true
                    ppExpRemind.viewType = T3PopViewType.DIALOGFRAGMENT
                    checkPendingGuard()
                    val dialog = ExpressRemindDialogFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("EXTRA_POINT_REMIND", pageOne)
                    dialog.arguments = bundle
                    remindDialog = dialog
                    dialog.dismissCallback = FragmentResultCallback(this, ppExpRemind)
                    ppExpRemind.dialogFragment = dialog
                    activity
                    if (PopManager.getInstance().addIfNeeded(ppExpRemind)) {
                        AppContext.get()
                        PopManager.getInstance().requestShow(ppExpRemind, ExpressRemindTask(this))
                    }
                }
            }
        }
    }

    fun handleBack() {
        checkPendingGuard()
        // Reads the page actually in the container instead of currentFragment. Back from the trip
        // change page returns to the status page for the presenter's order, and from any other
        // page the activity finishes.
        val currentFragment = childFragmentManager.findFragmentById(R.id.fl_express_detail_container)
        val detailPresenter = presenter
        val orderEntity: OrderEntity? = detailPresenter.orderEntity
        if (currentFragment is DalraVanChangeTripFragment) {
            if (orderEntity != null) {
                detailPresenter.statusRefreshPending = false
                switchStatusFragment(orderEntity.mainStatus, orderEntity.subStatus)
            }
        } else {
            AppState.closing = true
            this.dismissDialog()
            setResultAndFinish()
            this.activity?.finish()
        }
    }

    fun setResultAndFinish() {
        // Result precedence: isJump (without elderlyFlag) gives 400; elderlyFlag gives RESULT_OK
        // with "elderly_cancel"; otherwise RESULT_OK with "order_detail_new_id" only if
        // lastOrderId is not empty, and no result in any other case. The activity is not finished
        // here.
        if (activity != null && !elderlyFlag && isJump) {
            activity!!.setResult(400)
        } else {
            if (elderlyFlag) {
                val intent = Intent()
                intent.putExtra("elderly_cancel", true)
                activity!!.setResult(Activity.RESULT_OK, intent)
                return
            }
            if (TextUtils.isEmpty(presenter.lastOrderId)) {
                return
            }
            val intent = Intent()
            intent.putExtra("order_detail_new_id", presenter.lastOrderId)
            activity!!.setResult(Activity.RESULT_OK, intent)
            L.d("DalraVanFragment", "onActivityResult: order_detail_new_id： ${presenter.orderId}")
        }
    }

    fun resetOrderState() {
        checkPendingGuard()
        val fragment = dialogFragment
        if (fragment != null) {
            checkPendingGuard()
            if (fragment.dialog != null && fragment.dialog!!.isShowing) {
                fragment.dialog!!.dismiss()
            }
        }
    }

    /**
     * Prefers the host activity's map fragment and falls back to the presenter's when the host is
     * another type or has none.
     */
    fun getMapFragment(): MapEventListener? {
        (activity as? OrderDetailActivity)?.apply {
            mapFragment?.let {
                return it
            }
        }
        return presenter.mapFragment
    }

    /**
     * Same preference order as getMapFragment: the activity's SCTX map fragment is returned only
     * when its mapFragment is set.
     */
    fun getSctxMapProvider(): ISctxMapProvider? {
        (activity as? OrderDetailActivity)?.apply {
            if (mapFragment != null) {
                return getSCTXMapFragment()
            }
        }
        return presenter.sctxMapProvider
    }

    override fun onBackPressedImpl(): Boolean {
        checkPendingGuard()
        // On the evaluation page it returns true without setting a result; otherwise it sets the
        // result, calls super and returns false whatever super does.
        return if (currentFragment is ExpressEvaluateFragment) {
            true
        } else {
            setResultAndFinish()
            super.onBackPressedImpl()
            false
        }
    }

    fun isWebViewOnTop(): Boolean {
        checkPendingGuard()
        if (isAdded && activity != null) {
            // getRunningTasks only reports the caller's own tasks on newer Android versions. The
            // name after the last dot is compared, so for example ".web.WebViewActivity" matches.
            val am = activity!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val cn = am.getRunningTasks(1)
            if (cn != null && cn.size > 0 && cn[0] != null && cn[0].topActivity != null
                && !TextUtils.isEmpty(cn[0].topActivity!!.shortClassName)
                && cn[0].topActivity!!.shortClassName.contains(".")
                && "WebViewActivity" == cn[0].topActivity!!.shortClassName.substring(
                    cn[0].topActivity!!.shortClassName.lastIndexOf(".") + 1
                )
            ) {
                return true
            }
        }
        return false
    }

    fun isRemindDialogShowing(): Boolean {
        checkPendingGuard()
        val dialog = remindDialog
        // Checks the page's own dialog first, then the PopManager entry with the remind tag, whose
        // isActive also counts a dialog that is queued but not yet shown.
        if (dialog != null && dialog.dialog != null && remindDialog!!.dialog!!.isShowing) {
            return true
        }
        activity
        PopManager.getInstance()
        val pops = PopManager.popList
        if (pops != null && pops.size > 0) {
            for (pop in pops) {
                if (pop != null && "express_remind_dialog_fragment" == pop.fragmentTag) {
                    return pop.isActive()
                }
            }
        }
        return false
    }

    fun handleOrderDetail() {
        checkPendingGuard()
        L.d(TAG, "handleOrderDetail begin ...")
        // Marks AppState as dirty before reloading; onDestroy clears the flag again.
        AppState.dirty = true
        presenter.loadTripPoints()
    }

    /**
     * Shows the given title in the page header.
     */
    fun switchHead(title: String?) {
        checkPendingGuard()
        headTitle?.text = title
        headTitle?.visibility = View.VISIBLE
    }

    fun updateTopLayout() {
        checkPendingGuard()
        // INVISIBLE keeps the top image's layout space while the animated copy plays; the chain
        // starts 800 ms later.
        if (animating) {
            carImgTrapLayout!!.visibility = View.VISIBLE
            topCarImgLayout!!.visibility = View.INVISIBLE
            animHandler.sendEmptyMessageDelayed(WAIT_TO_SHOW, 800L)
        } else {
            carImgTrapLayout!!.visibility = View.GONE
            topCarImgLayout!!.visibility = View.VISIBLE
        }
    }

    fun startPolling() {
        checkPendingGuard()
        val mTripDetailPresenter = presenter
        checkPendingGuard()
        // A new timer is made only when none is live, so repeated calls do not stack intervals.
        // The stored interval is used when positive, and 20 s is used when it is missing, zero,
        // negative or cannot be read; for example, 5 gives a tick every 5 s.
        mTripDetailPresenter.refreshOnResume = false
        val timerDisposable: Disposable? = mTripDetailPresenter.timerDisposable
        if (timerDisposable == null || timerDisposable.isDisposed) {
            var interval = 0
            try {
                interval = AppContext.get().getSharedPreferences(
                    "t3_passanger"
                    , Context.MODE_PRIVATE
                ).getInt("Int-requestRouteStatusInterval", 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Observable.interval emits first after one full period, not immediately, and each
            // tick goes to OrderRefreshConsumer.
            val observable = Observable.interval(if (interval > 0) interval.toLong() else 20L, TimeUnit.SECONDS)
            mTripDetailPresenter.timerDisposable = observable
                .compose(RxTransformers.observableTransformer())
                .subscribe(OrderRefreshConsumer(mTripDetailPresenter), ErrorLogConsumer2)
        }
    }

    fun stopPolling() {
        checkPendingGuard()
        // Stops polling through the same presenter call that onDestroy uses.
        presenter.cancelSubscriptionAndDispose()
    }

    fun getBizLine(): Int {
        return OrderTypes.getExpandBizLine(getOrderDetail())
    }

    /**
     * Derived from the expanded business line of the loaded order; switchTab handles a null
     * result.
     */
    fun getCarType(): CarType? {
        return CarType.getCarType(getBizLine())
    }

    fun getOrderUuid(): String? {
        return presenter.orderId
    }

    fun getOrderDetail(): ExpressOrderDetailEntity? {
        return presenter.orderEntity
    }

    fun submitEquity(equity: ExpressEquityEntity?) {
        checkPendingGuard()
        // Runs the presenter's cancel check again for the loaded order's uuid with the chosen
        // equity; orderEntity must already be loaded.
        presenter.checkCancelOrder(presenter.orderEntity!!.uuid, equity, true)
    }

    /**
     * 请求订单的车辆轨迹
     */
    fun showDefaultView() {
        checkPendingGuard()
        // Does nothing until the order detail is loaded. It centres the map on the order's route,
        // then requests the car track, sending an empty uuid when the presenter has no order
        // entity.
        if (getOrderDetail() != null) {
            getMapFragment()!!.setCenterPoint(AppCommonUtils.buildRouteLocations(getOrderDetail()), 120, 380)
            val detailPresenter = presenter
            checkPendingGuard()
            val map = ModelNetMap("passenger/v1/route/carTrackEntity", detailPresenter.netGroup)
            val order: OrderEntity? = detailPresenter.orderEntity
            map.put("orderUuid", if (order != null) order.uuid else "")
            NetRequestHandler.getProvider(null).request(map, TrackPathCallback(detailPresenter))
        }
    }

    fun requestRouteNoWait(fromUser: Boolean) {
        checkPendingGuard()
        val detailPresenter = presenter
        checkPendingGuard()
        // needRefresh is cleared before the request; the uuid falls back to userInfo.orderId when
        // orderId is empty, and fromUser is handed to the callback.
        detailPresenter.userInfo.needRefresh = false
        val orderId = detailPresenter.orderId
        val uuid = if (TextUtils.isEmpty(orderId)) detailPresenter.userInfo.orderId else orderId
        val map = ModelNetMap("passenger/care/v1/route/routeNoWait", detailPresenter.netGroup)
        map.put("orderUuid", uuid)
        NetRequestHandler.getProvider(null).request(map, RouteNoWaitCallback(detailPresenter, fromUser))
    }

    fun runOnUi(statusChange: Int) {
        checkPendingGuard()
        val fragment = currentFragment
        // Skipped when there is no current page or it is detached, because the runnable is posted
        // through the page's activity.
        if (fragment != null && fragment.activity != null) {
            currentFragment!!.activity!!.runOnUiThread(DelayedFragmentRunnable(this, statusChange))
        }
    }

    /**
     * 权限申请页面在前台时不展示；根据当前子状态设置提醒页
     */
    fun showRouteNode(routePoint: ExpressTripRouteNodeEntity?) {
        checkPendingGuard()
        val status = currentStatus
        checkPendingGuard()
        var permissionOnTop = false
        if (isAdded && activity != null) {
            val am = activity!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val cn = am.getRunningTasks(1)
            if (cn != null && cn.size > 0 && cn[0] != null && cn[0].topActivity != null
                && !TextUtils.isEmpty(cn[0].topActivity!!.shortClassName)
                && cn[0].topActivity!!.shortClassName.contains(".")
                && "GrantPermissionsActivity" == cn[0].topActivity!!.shortClassName.substring(
                    cn[0].topActivity!!.shortClassName.lastIndexOf(".") + 1
                )
            ) {
                permissionOnTop = true
            }
        }
        // Nothing is shown while the permission dialog is on top. Statuses 210 and 220 select page
        // 1; 300, 310, 320 and 400 select page 2; any other status keeps the node's own page.
        if (!permissionOnTop) {
            if (210 != status && 220 != status) {
                if (300 == status || 310 == status || 320 == status || 400 == status) {
                    routePoint!!.page = 2
                }
            } else {
                routePoint!!.page = 1
            }
            showRemindDialog(routePoint)
        }
    }

    fun refreshChildFragment() {
        checkPendingGuard()
        checkPendingGuard()
        val fragment = currentFragment
        // Only pages that implement PayDialogListener are refreshed, with an empty text and true.
        if (fragment != null && fragment is PayDialogListener) {
            (fragment as PayDialogListener).onTextToggled("", true)
        }
    }

    fun openWebPage(url: String?) {
        checkPendingGuard()
        // A null or empty url is ignored; otherwise the web route opens in immersive mode.
        if (TextUtils.isEmpty(url)) {
            return
        }
        ARouter.getInstance().build("/t3go_web_view/home")
            .withString("url", url)
            .withBoolean("key_isImmerse", true)
            .navigation()
    }

    fun openOrderWebPage(orderId: String?) {
        checkPendingGuard()
        val builder = StringBuilder(H5Urls.policeUrl)
        // For example, orderId "abc" gives the police url followed by "?orderId=abc"; an empty id
        // gives the bare url.
        if (!TextUtils.isEmpty(orderId)) {
            builder.append("?orderId=")
            builder.append(orderId)
        }
        ExpressWebJsApi.startFragmentUrl(this, builder.toString())
    }

    fun openSafetyCenter() {
        checkPendingGuard()
        // Opens the safety center sliding up from the bottom, with theme 1 and the default safety
        // data.
        ARouter.getInstance().build("/safety/t3").withTransition(R.anim.slide_in_bottom, R.anim.anim_no)
            .withInt("ACTIVITY_THEME", 1).withParcelable("SAFE_DATA", SafetyListBean.getDefault())
            .navigation()
    }

    /**
     * 初始化评价界面
     */
    fun initNewEvaluate() {
        checkPendingGuard()
        // An existing evaluation page is kept, so repeated status 4 switches do not rebuild it.
        if (currentFragment is ExpressEvaluateFragment) {
            L.d(TAG, "initNewEvaluate exist return")
            return
        }
        L.d(TAG, "initNewEvaluate")
        val evaluateFragment = ExpressEvaluateFragment()
        evaluateFragment.slideCallback =
                object : SheetSlideCallback() {
                    override fun onSheetSlide(sheet: View, slideOffset: Float, collapsedHeight: Int) {
                        checkPendingGuard()
                        val context = AppContext.get()
                        // The "route over" title shows only when the sheet's top is at 0, that is,
                        // fully expanded.
                        if (sheet.top == 0) {
                            headTitle!!.setText(R.string.express_route_over)
                            headTitle!!.visibility = View.VISIBLE
                        } else {
                            headTitle!!.visibility = View.GONE
                        }

                        rootView!!.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_F7F8FC))
                        // Alpha is (1 - top / (parentHeight - collapsedHeight)) * 255, limited to
                        // 0 to 255. For example, parent 2000 and collapsed 600 give a range of
                        // 1400: top 700 gives 127, top 0 gives 255 and top 1400 gives 0.
                        val percent = Math.min(255, Math.max(((1.0 - sheet.top * 1.0 /
                                ((sheet.parent as View).height - collapsedHeight)) * 255.0).toInt(), 0))
                        // mutate keeps this alpha change from reaching other views that share the
                        // same drawable.
                        rootView!!.background.mutate().alpha = percent
                        if (slideOffset == 0.0f) {
                            // A slide offset of exactly 0 makes the background fully transparent,
                            // whatever the computed value.
                            rootView!!.background.mutate().alpha = 0
                        }
                    }
                }

        val bundle = Bundle()
        bundle.putInt("status", 4)
        if (getOrderDetail() != null) {
            bundle.putSerializable("order", getOrderDetail())
        }
        if (!TextUtils.isEmpty(getOrderUuid())) {
            bundle.putSerializable("order_uuid", getOrderUuid())
        }
        // arguments must be present here, unlike in the status 2 branch, which checks for null
        // first.
        if (arguments!!.containsKey("ORDER_ITEM_CLICK")) {
            bundle.putBoolean("ORDER_ITEM_CLICK", arguments!!.getBoolean("ORDER_ITEM_CLICK"))
        }

        evaluateFragment.arguments = bundle
        val orderInfoEntity = getOrderDetail()
        checkPendingGuard()
        // The order decides the url provider: DefaultOrderUrlProvider when
        // OrderTypes.useDefaultUrl accepts it, CarTypeOrderUrlProvider otherwise.
        evaluateFragment.dataProvider =
                if (OrderTypes.useDefaultUrl(orderInfoEntity)) DefaultOrderUrlProvider() else CarTypeOrderUrlProvider()
        currentFragment = evaluateFragment
        replaceFragment(evaluateFragment)
    }

    override fun unique(): String {
        checkPendingGuard()
        // Gives PageTrackable the same constant string on every call.
        return "0199.024.000.000"
    }

}
