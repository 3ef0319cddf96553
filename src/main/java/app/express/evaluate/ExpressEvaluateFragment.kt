/*
 * Shows the post-trip evaluation screen for a finished express order: a bottom sheet holding the
 * driver card, the fare, the rating views, a one-question survey and the red-envelope and contact
 * entries. initView2 runs the setup in a fixed order. It points the presenter at the delegate's
 * order and map and starts the trip-end requests when an order exists. Then it sets peekHeight,
 * and initViews finds the views and builds the BottomSheetBehavior. bindOrder fills the views from
 * orderEntity, and initListener attaches clicks and the sheet callback. Two seconds after the
 * views are bound, the sheet slides in once, and the click handlers later act on shared fields
 * such as orderEntity, driverEnvelop, qaEntity and envelopPayFragment.
 */
package app.express.evaluate

import app.util2.createTextBundle
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.track.sdk.TrackDataAPI
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.DriverEntity
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.baselib.data.entity.ShareRouteEntranceInfoEntity
import com.briletia.passenger.baselib.data.entity.T3EvaluateEntity
import com.briletia.passenger.baselib.data.entity.T3EvaluateLabelEntity
import com.briletia.passenger.baselib.data.entity.UnReceivedAwardEntity
import com.briletia.passenger.baselib.view.T3FollowSlidingImageView
import com.briletia.passenger.baselib.view.VerticalRotationView
import com.briletia.passenger.business.ads.bean.BusinessAdEntity
import com.briletia.passenger.business.entity.EvaAdEntity
import com.briletia.passenger.business.entity.TaskEntity
import com.briletia.passenger.business.evalate.EvaluateView
import com.briletia.passenger.business.view.MarketView
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.base.R as BaseR
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter
import com.briletia.passenger.module.brivitia.detail.ongoing.task.CompensationTask
import com.briletia.passenger.module.brivitia.view.MsgBannerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.mvp.lifecycle.MultiPresenterActivity
import app.express.detail.DalraVanFragment
import app.brivitia.check.DefaultChecker
import app.brivitia.check.SelectableView
import app.brivitia.order.callback.CarTypeOrderUrlProvider
import app.brivitia.order.callback.OrderCallback
import app.util.CommonHelper
import app.business.weburl.H5Urls
import app.log.logDefault
import app.common.AppCommonUtils
import app.common.ScreenUtils2
import app.common.DeviceInfo
import app.callback2.LocationStore
import app.config.ApiConfig
import app.map.base2.MapEventListener
import app.net.client.NetRequestHandler
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import app.util2.getServiceUrl
import app.util2.PhoneUtil
import app.util2.PreferenceStore
import app.util2.ViewUtils2
import app.order.util.OrderTypes
import app.order.ring.OrderRingUtil
import app.business.weburl.AppState
import app.business.market.MarketManager
import app.booking.dialog.ConfirmLocalMobileDialog
import app.envelope.RedEnvelopeDialog
import app.common.listener.TwoButtonAlertDialog
import app.coupon.evaluate.callback.EvaluateAdDialog
import app.coupon.evaluate.callback.EvaluateCouponDialog
import app.coupon.evaluate.callback.EvaluateTaskDialogFragment
import app.evaluate.adapter.EvaluateActivityAdapter
import app.evaluate.adapter.EvaluateLabelAdapter
import app.passenger.listener.CommentDialog
import app.passenger.listener.EditFocusConsumer
import app.passenger.listener.ErrorConsumer
import app.solnovel.dialog.CyneTiaCouponDialog
import app.ui.dialog.TitleContentDialog
import app.pay.simplepay.async.SimplePayFragment
import monitor.CallMonitor
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import com.bumptech.glide.Glide

/** Notifies the installed call monitor, or drops it when its mode is not one it knows. */
private fun reportCall() {
    if (CallMonitor.listener != null) {
        // Only the five string modes "0" through "4" call onCall with a one-element array holding
        // 1. Any other mode, null included, clears the listener under CallMonitor.lock, so later
        // calls stop at the null check.
        when (CallMonitor.mode) {
            "0", "1", "2", "3", "4" -> CallMonitor.listener.onCall(arrayOf(1))
            else -> synchronized(CallMonitor.lock) {
                CallMonitor.listener = null
            }
        }
    }
}

/**
 * Express - Evaluate fragment
 */
open class ExpressEvaluateFragment :
    MultiPresenterActivity<ExpressEvaluatePresenter, DalraVanDelegate>(),
    SelectableView,
    View.OnClickListener,
    EvaluateView.EvaluateListener {

    /**
     * TAG labels every logDefault line written by this fragment and its listeners.
     */
    companion object {
        const val ZERO_VALUE = 0
        private const val TAG = "ExpressEvaluateFragment"
    }

    /**
     * Found in initViews. The entry animation reads it through getMsgBannerView, and
     * updateShareButtonPosition uses its visibility to pick the share button offset. bindOrder
     * dereferences it with !!, so initViews must run first.
     */
    private var msgBannerView: MsgBannerView? = null
    var labelMap = HashMap<Int, HashMap<Int, List<T3EvaluateLabelEntity.LabelContentEntity?>?>>()
    lateinit var confirmButton: TextView
    lateinit var feelText: TextView
    lateinit var evaluateLayout: View
    lateinit var evaluateTip: View
    /**
     * Set in initView2 from extendDelegate.orderDetail. While it is null, most methods return
     * early or fall back to empty ids and a zero fare.
     */
    var orderEntity: ExpressOrderDetailEntity? = null
    lateinit var evaluateTitle: TextView
    lateinit var transView: View
    /**
     * Created in initViews from nestedScrollView. closeEnvelopPay, switchEnvelopPayFragment,
     * startAnimation, onEvaluateViewClick and initListener all dereference it with !!, so they
     * depend on initViews having run.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    lateinit var marginTopView: View
    private lateinit var rootView: View
    /**
     * Receives the order in initView2 through onOrderUpdated and supplies the order id for the
     * fee-detail page in onClick.
     */
    var dataProvider: OrderCallback =
        CarTypeOrderUrlProvider()

    interface SlideCallback

    /**
     * onSlide forwards each slide offset and the current peek height to it. While it is null,
     * sheet movement is not reported anywhere.
     */
    var slideCallback: SlideCallback? = null
    lateinit var evaluateCardsLayout: LinearLayout
    var cardTopView: View? = null
    var cardBottomView: View? = null
    var labelAdapter: EvaluateLabelAdapter? = null
    lateinit var labelRecyclerView: RecyclerView
    /**
     * Per-star texts used by showScoreText. While it is null, every score shows the fixed default
     * text.
     */
    var startLabel: T3EvaluateLabelEntity.StartLabel? = null
    lateinit var qaLayout: View

    // Pay
    var envelopPayFragment: SimplePayFragment? = null
    lateinit var showAlarmLayout: LinearLayout
    lateinit var showInvoiceLayout: View
    lateinit var dissentOrderLayout: View
    lateinit var operateLayout: LinearLayout
    lateinit var scrollContentContainer: LinearLayout
    lateinit var driverTagImage: ImageView
    lateinit var driverImage: ImageView
    /**
     * initViews stores its starting bottom margin as slideOrigin and sets nestedScrollView as the
     * view it follows. onSlide then rewrites its margin and background alpha on every sheet
     * movement.
     */
    var shareButton: T3FollowSlidingImageView? = null
    /**
     * When it holds a non-empty commentList, the confirm button sends nothing, so a saved
     * evaluation blocks a second submit from this screen.
     */
    var evaluateEntity: T3EvaluateEntity? = null
    lateinit var tbBackground: FrameLayout
    /**
     * initView2 sets it from dp_348 before initViews copies it into the bottom sheet. Through the
     * behaviour it is also the starting offset of the entry slide in startAnimation.
     */
    var peekHeight = 0

    /**
     * Red-envelope state for the driver. showFlag gates the thank-you row, settlementStatus picks
     * the click action, and tip and payDetail feed the pay page and the received dialog.
     */
    var driverEnvelop: ShareRouteEntranceInfoEntity.DriverEnvelop? = null

    var unreceivedAward: UnReceivedAwardEntity? = null
    lateinit var loseContactContainer: FrameLayout
    lateinit var contactServiceLayout: View
    private var marketView: MarketView? = null
    lateinit var thankEnvelopeLayout: View
    var middleLineView: View? = null
    private var nestedScrollView: View? = null
    /**
     * Captured in onAttach and not cleared here. The comment dialog and the root colour change in
     * onSlide use it with !!, which throws if onAttach has not run yet.
     */
    var attachedContext: Context? = null
    lateinit var tbContainer: FrameLayout
    lateinit var memberIcon: ImageView
    lateinit var memberTipsText: TextView
    lateinit var memberTbText: TextView
    /**
     * Page opened when the market view is tapped. While it is empty, the tap is only recorded.
     */
    var taskUrl: String? = null

    val pendingTasks: MutableList<Runnable> = ArrayList()

    var toolHelper = PreferenceStore()
    lateinit var videoFinishView: View
    lateinit var rotationView: VerticalRotationView
    lateinit var carEvaluateView: EvaluateView
    lateinit var driverEvaluateView: EvaluateView
    lateinit var platformEvaluateView: EvaluateView
    lateinit var spaceView: View
    lateinit var evaluateTitleLayout: View
    /**
     * Target of the member text tap. While it is empty, the tap is only recorded.
     */
    var memberTbUrl: String? = null
    lateinit var questionTitleText: TextView
    lateinit var tipText: TextView
    lateinit var agreeLayout: View
    lateinit var agreeText: TextView
    lateinit var agreeIcon: ImageView
    lateinit var unAgreeLayout: View
    lateinit var unAgreeText: TextView
    lateinit var unAgreeIcon: ImageView
    /**
     * One-shot request to expand the sheet on the next rating view click. onEvaluateViewClick
     * clears it after use.
     */
    var shouldExpand = false
    /**
     * Question last passed to bindQuestion. The agree and disagree clicks write 1 or 2 into its
     * chosen field and send the whole entity as JSON.
     */
    var qaEntity: T3EvaluateLabelEntity.QAEntity? = null
    lateinit var discountMoneyText: TextView
    val cardViews: MutableList<View> = ArrayList()
    lateinit var cardRecyclerView: RecyclerView
    var cardAdapter: EvaluateActivityAdapter? = null
    lateinit var dissentOrderText: View
    lateinit var lookFeeDetailLayout: View
    lateinit var advanceQueryLayout: View
    lateinit var carpoolTipsText: TextView
    lateinit var contactDriverLayout: View
    /**
     * Replaced by the new task dialog each time showDialogTask runs.
     */
    var taskPopup: EvaluateTaskDialogFragment? = null
    /**
     * dialogTitle and dialogContent are the title and body of the confirmation dialog that the
     * submit button shows while needsConfirm is true.
     */
    var dialogTitle = ""
    var dialogContent = ""
    /**
     * When true, submitting opens a TitleContentDialog instead of sending the rating at once. A
     * click on the driver rating view sets it back to false.
     */
    var needsConfirm = false
    /**
     * Sent as activityId when the share button requests sharing material. It stays empty until
     * something assigns it.
     */
    var activityId = ""


    /**
     * Set true in the entry animation's onAnimationEnd.
     */
    var animationEnded = false

    /**
     * Guards startAnimation so the slide-in runs only once, even if it is called again after the
     * delayed first call.
     */
    var animationStarted = false
    lateinit var driverNameText: TextView
    lateinit var payingMoneyText: TextView
    lateinit var carTypeText: TextView
    lateinit var plateNumText: TextView
    lateinit var blackLabelImage: ImageView
    lateinit var orderInfoLayout: View


    /**
     * These accessors run the monitor hook before returning the field. The animation listener and
     * the sheet callback read state through them.
     */
    private fun getNestedScrollView(): View? {
        reportCall()
        return nestedScrollView
    }

    private fun getAppContext(): Context? {
        reportCall()
        return attachedContext
    }

    internal fun getRootView(): View {
        reportCall()
        return rootView
    }

    internal fun getMarketView(): MarketView? {
        reportCall()
        return marketView
    }

    internal fun getMsgBannerView(): MsgBannerView? {
        reportCall()
        return msgBannerView
    }

    /**
     * Undoes switchEnvelopPayFragment. It removes the pay child fragment, returns the sheet to
     * collapsed and non-hideable, and clears the reference so a new pay page can open. It then
     * asks the presenter to refresh the order when one is set. commitAllowingStateLoss lets the
     * removal run even after the state has been saved.
     */
    fun closeEnvelopPay() {
        reportCall()
        if (envelopPayFragment == null) {
            return
        }
        val fragmentManager = childFragmentManager ?: return
        val fragmentTransaction = fragmentManager.beginTransaction() ?: return
        fragmentTransaction.remove(
            envelopPayFragment!!).commitAllowingStateLoss()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior!!.isHideable = false
        envelopPayFragment = null
        if (orderEntity != null) {
            presenter.refreshOrderInfo()
        }
    }

    /**
     * Returns an empty string when no envelope is known. Otherwise it returns the envelope's tip,
     * which may itself be null.
     */
    fun getEnvelopTip(): String? {
        return if (driverEnvelop == null) "" else driverEnvelop!!.tip

    }

    /**
     * Parses the order's fare string as a Double, and returns 0.0 without an order. An empty fare
     * is first written back into the order as "0.00", so later reads and logs see that value. For
     * example, "23.5" returns 23.5, while "" stores "0.00" and returns 0.0.
     */
    fun getLatestOrderFare(): Double {
        if (orderEntity == null) {
            return 0.0
        }
        if (TextUtils.isEmpty(orderEntity!!.latestOrderFare)) {
            orderEntity!!.latestOrderFare = "0.00"
        }
        return AppCommonUtils.toDouble(orderEntity!!.latestOrderFare)
    }

    fun hideEvaluateLayout() {
        reportCall()
        evaluateLayout.visibility = View.GONE
    }

    /**
     * Finds every view, builds the bottom sheet behaviour and prepares the share button. It must
     * run after peekHeight is set and before bindOrder and initListener, which use the views and
     * the behaviour it creates.
     */
    fun initViews(view: View) {
        reportCall()
        nestedScrollView = view.findViewById<View>(R.id.nestedScrollView)
        // The sheet stays invisible until the delayed task below calls startAnimation, which makes
        // it visible and slides it up.
        nestedScrollView!!.visibility = View.INVISIBLE
        // After 2000 ms this task starts the entry slide and then posts the height adjustment. It
        // runs even if the fragment has detached meanwhile, because startAnimation and
        // scrollToBottom each check isDetached and context themselves.
        nestedScrollView!!.postDelayed({
            reportCall()
            startAnimation()
            reportCall()
            scrollToBottom()
        }, 2000)
        scrollContentContainer = view.findViewById(R.id.scroll_content_container)
        transView = view.findViewById(R.id.trans_view)
        payingMoneyText = view.findViewById(R.id.tv_paying_money)
        discountMoneyText = view.findViewById(R.id.tv_discount_money)
        carpoolTipsText = view.findViewById(R.id.carpool_result_tips)
        lookFeeDetailLayout = view.findViewById(R.id.ly_look_fee_detail)
        advanceQueryLayout = view.findViewById(R.id.layout_advance_query)
        dissentOrderText = view.findViewById(R.id.tv_dissent_order)
        dissentOrderLayout = view.findViewById(R.id.fl_dissent_order)
        marginTopView = view.findViewById(R.id.view_margin_top)
        showAlarmLayout = view.findViewById(R.id.rl_show_alarm)
        thankEnvelopeLayout = view.findViewById(R.id.rl_thank_red_envelope)
        showInvoiceLayout = view.findViewById(R.id.rl_show_invoice)
        contactDriverLayout = view.findViewById(R.id.rl_contact_driver)
        driverImage = view.findViewById(R.id.iv_ongoing_driver_img)
        driverTagImage = view.findViewById(R.id.iv_ongoing_driver_img_tag)
        plateNumText = view.findViewById(R.id.tv_driver_info_car_info_num)
        carTypeText = view.findViewById(R.id.tv_driver_info_car_info_type)
        blackLabelImage = view.findViewById(R.id.iv_black_driver_label)
        driverNameText = view.findViewById(R.id.tv_driver_info_name)
        videoFinishView = view.findViewById(R.id.tv_video_finish)
        rotationView = view.findViewById(R.id.vertical_rotation)
        orderInfoLayout = view.findViewById(R.id.ll_order_info)
        operateLayout = view.findViewById(R.id.ll_operate)
        tbContainer = view.findViewById(R.id.fl_tb_container)
        tbBackground = view.findViewById(R.id.fl_tb_bg)
        memberIcon = view.findViewById(R.id.iv_member_icon)
        memberTipsText = view.findViewById(R.id.tv_member_tips)
        memberTbText = view.findViewById(R.id.tv_member_tb)
        loseContactContainer = view.findViewById(R.id.fl_lose_contact_driver_container)
        marketView = view.findViewById<MarketView>(R.id.eva_task_slr)
        shareButton = view.findViewById<T3FollowSlidingImageView>(R.id.bt_share)
        videoFinishView.visibility = View.GONE
        // The parent's isVideoPlayed flag is consumed here. It is reset to false, so the
        // video-finished view shows only on the first evaluate screen created after playback.
        if (parentFragment is DalraVanFragment && (parentFragment as DalraVanFragment).isVideoPlayed) {
            (parentFragment as DalraVanFragment).isVideoPlayed = false
            videoFinishView.visibility = View.VISIBLE
        }
        driverEvaluateView = view.findViewById(R.id.driver)
        platformEvaluateView = view.findViewById(R.id.platform)
        carEvaluateView = view.findViewById(R.id.car)
        // Source types 1, 2 and 3 go to the driver, platform and car rating views and register
        // this fragment as their EvaluateListener. initListener sets the same values again.
        driverEvaluateView.setSourceType(1, this)
        platformEvaluateView.setSourceType(2, this)
        carEvaluateView.setSourceType(3, this)
        confirmButton = view.findViewById(R.id.tv_evaluate_confirm)
        feelText = view.findViewById(R.id.tv_evaluate_feel)
        spaceView = view.findViewById(R.id.v_space)
        evaluateTitleLayout = view.findViewById(R.id.ll_evaluate_title)
        evaluateTitle = view.findViewById(R.id.tv_evaluate_title)
        evaluateLayout = view.findViewById(R.id.ll_evaluate)
        evaluateTip = view.findViewById(R.id.tv_evaluate_tip)
        // Taxi orders never show the evaluate tip, and switchEvaluateType keeps that rule when it
        // shows the other rating widgets.
        if (isTaxi()) {
            evaluateTip.visibility = View.GONE
        }
        qaLayout = view.findViewById(R.id.ll_qa)
        questionTitleText = view.findViewById(R.id.tv_question_title)
        agreeLayout = view.findViewById(R.id.ll_agree)
        agreeText = view.findViewById(R.id.tv_agree)
        agreeIcon = view.findViewById(R.id.iv_agree)
        unAgreeLayout = view.findViewById(R.id.ll_un_agree)
        unAgreeText = view.findViewById(R.id.tv_un_agree)
        unAgreeIcon = view.findViewById(R.id.iv_un_agree)
        middleLineView = view.findViewById(R.id.view_line_middle)
        agreeLayout.setOnClickListener(this)
        unAgreeLayout.setOnClickListener(this)
        evaluateCardsLayout = view.findViewById(R.id.ll_evaluate_cards)
        contactServiceLayout = view.findViewById(R.id.rl_contact_customer_service)
        // BottomSheetBehavior.from throws unless nestedScrollView's layout params are
        // CoordinatorLayout params carrying a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(nestedScrollView!!)
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        // Inside apply, a bare peekHeight refers to the behaviour's own property, so the
        // fragment's field has to be read through the this@ qualifier.
        bottomSheetBehavior!!.apply {
            peekHeight = this@ExpressEvaluateFragment.peekHeight
        }
        // the share button starts hidden and follows the bottom sheet
        val followView = shareButton!!
        val anchorView = nestedScrollView
        reportCall()
        followView.visible = false
        followView.visibility = View.GONE
        // slideOrigin keeps the button's initial bottom margin in pixels, the base that onSlide
        // adds the sheet offset to. Setting slideDistance to 0 makes the extra dp term in onSlide
        // zero.
        followView.slideOrigin = (followView.layoutParams as CoordinatorLayout.LayoutParams).bottomMargin
        followView.slideDistance = 0
        followView.followView = anchorView
        msgBannerView = view.findViewById<MsgBannerView>(R.id.msg_banner_view)
    }

    /**
     * Fills the driver card, the fare rows and the optional entries from orderEntity. The
     * order-dependent part runs only while the fragment is added. The last steps run in every
     * case: the evaluate layout is hidden, the feel text is reset to five stars, auto-car styling
     * is applied when flagged, and the envelope row is updated.
     */
    fun bindOrder() {
        reportCall()
        reportCall()
        if (isAdded) {
            if (orderEntity != null) {
                if (orderEntity!!.driver != null) {
                    val driverEntity: DriverEntity? = orderEntity!!.driver
                    reportCall()
                    // Glide rejects a load for a destroyed activity, so the detach and isDestroyed
                    // checks come before the driver images are loaded.
                    if (null != driverEntity && !isDetached && null != activity && !activity!!.isDestroyed) {
                        Glide.with(this)
                            .load(driverEntity.realFace)
                            .placeholder(R.drawable.icon_head_driver_default).error(
                                R.drawable.icon_head_driver_default
                            )
                            .circleCrop()
                            .into(driverImage)
                        // The medal icon takes priority, and the label image is used only when the
                        // medal URL is null or empty.
                        var tagIconUrl = driverEntity.medalIconUrl
                        if (TextUtils.isEmpty(tagIconUrl)) {
                            tagIconUrl = driverEntity.labelImage
                        }
                        Glide.with(this)
                            .load(tagIconUrl)
                            .into(driverTagImage)
                        driverNameText.text = driverEntity.name
                        carTypeText.text = OrderTypes.getDriverDisplayName(orderEntity)
                        plateNumText.text = driverEntity.plateNum
                        // blockFlag 0 hides the black label, and any other value shows it.
                        blackLabelImage.visibility =
                            if (driverEntity.blockFlag == 0) View.GONE else View
                                .VISIBLE
                        logDefault(
                            TAG,
                            "driverInfo -> realFace:" + driverEntity.realFace + ", labelImage:" + driverEntity.labelImage + ", name:" + driverEntity.name + ", shortName:" + orderEntity!!.shortName + ", plateNum:" + driverEntity.plateNum + ", blockFlag:" + driverEntity.blockFlag
                        )
                    }
                }
                // set order info
                val latestOrderFare = getLatestOrderFare()
                // Formatted with the device locale to two decimals, so 18.5 becomes "18.50". The
                // empty check falls back to "0.00".
                var fare = java.lang.String.format("%.2f", latestOrderFare)
                if (TextUtils.isEmpty(fare)) {
                    fare = "0.00"
                }
                payingMoneyText.text = fare
                val extraText: Spanned
                // A non-zero totalDiscountFare is formatted with Locale.CHINA to two decimals and
                // wrapped in a coloured span. That span replaces the first %s of
                // evaluate_discount_fare, and the result is parsed as HTML, so 3.0 appears as
                // "3.00" inside the sentence. A zero discount gives an empty Spanned.
                extraText = if (orderEntity != null && orderEntity!!.totalDiscountFare != 0.0) {
                    val discountFareStr = String.format(
                        Locale.CHINA, "%.02f",
                        orderEntity!!
                            .totalDiscountFare
                    )
                    val html = CommonHelper.newStringBuilder("<span style='color: #FF8533'>")
                        .append(discountFareStr).append("</span>").toString()
                    val oldStr = resources.getString(R.string.evaluate_discount_fare)
                    val discountStr = oldStr.replaceFirst("%s", html)
                    Html.fromHtml(discountStr)
                } else {
                    Html.fromHtml("")
                }
                discountMoneyText.text = extraText
                carpoolTipsText.text = orderEntity!!.carPoolResultTips
                ViewUtils2.setVisible(advanceQueryLayout, orderEntity!!.isAdvance())
                // fareMethod 2 hides the invoice row, and every other value shows it.
                ViewUtils2.setVisible(showInvoiceLayout, orderEntity!!.fareMethod != 2)
                // When a price dissent is confirmed (confirmDissent == 2), the dissent note
                // replaces the advance-query row and the discount text. Only in that case does the
                // dissent row become clickable.
                val responseConfirmed = isDissentConfirmed
                ViewUtils2.setVisible(dissentOrderText, responseConfirmed)
                if (responseConfirmed) {
                    ViewUtils2.setVisible(advanceQueryLayout, false)
                    ViewUtils2.setVisible(discountMoneyText, false)
                    dissentOrderLayout.setOnClickListener(this)
                }
                // The lost-contact row shows only while isCallDriverFlag holds, the same flag that
                // contactDriver checks.
                ViewUtils2.setVisible(loseContactContainer, orderEntity!!.isCallDriverFlag())
                // The share button offset is set after the banner is updated, because
                // updateShareButtonPosition depends on the banner's visibility.
                msgBannerView!!.showUpgradeBanner(orderEntity)
                updateShareButtonPosition()
                logDefault(
                    TAG, "bindOrder" + " -> latestOrderFare:" + orderEntity!!.latestOrderFare + ", " + "totalDiscountFare:"
                            + orderEntity!!.totalDiscountFare + ", isAdvance:" + orderEntity!!.isAdvance() + ", upgradeMsg:" + orderEntity!!.upgradeMsg
                )
            }
        }
        // These run even without an order or when the fragment is not added: the evaluate block
        // starts hidden and the feel text starts at five stars.
        hideEvaluateLayout()
        showScoreText(5)
        reportCall()
        if (orderEntity != null) {
            // Auto-car orders get their own backgrounds and white text. context!! throws if the
            // fragment has been detached at this point.
            if (orderEntity!!.isAutoCarFlag()) {
                orderInfoLayout.background =
                    ContextCompat.getDrawable(context!!, R.drawable.bg_auto_car_order_info)
                operateLayout.background =
                    ContextCompat.getDrawable(context!!, R.drawable.shape_bg_auto_car_bottom_12)
                plateNumText.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                carTypeText.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                driverNameText.setTextColor(ContextCompat.getColor(context!!, R.color.white))
                payingMoneyText.setTextColor(ContextCompat.getColor(context!!, R.color.white))
            }
            logDefault(
                TAG, CommonHelper.newStringBuilder("autoCar -> isAutoCarFlag:")
                    .append(orderEntity!!.isAutoCarFlag()).toString()
            )
        }
        updateRedEnvelopVisibility()
    }

    /**
     * True only when an order exists and its confirmDissent is 2. It gates the dissent row and
     * blocks invoices for a zero fare.
     */
    val isDissentConfirmed: Boolean
        get() {
            reportCall()
            return orderEntity != null && orderEntity!!.confirmDissent == 2
        }

    /**
     * Maps typeModule through CarType and compares the result with CarType.TAXI by identity,
     * returning false without an order. It hides the evaluate tip and skips the marketing-cards
     * request.
     */
    fun isTaxi(): Boolean {
        reportCall()
        return orderEntity != null && CarType.getCarType(orderEntity!!.typeModule) === CarType.TAXI
    }

    /**
     * Reads the MarketView as a LinearLayout. Returns false when the view was never found or is
     * not VISIBLE.
     */
    val isMarketVisible: Boolean
        get() {
            reportCall()
            val layout: LinearLayout? = marketView
            return layout != null && layout.visibility == View.VISIBLE
        }

    /**
     * Sends one analytics event with order, vehicle and trip fields and source "1", and sends
     * nothing without an order. When a driver is present, its uuid is read with !!, so a null
     * driver uuid throws before the event is built.
     */
    fun trackEvent(eventName: String?) {
        reportCall()
        if (orderEntity == null) {
            return
        }
        var driverId = ""
        if (orderEntity!!.driver != null) {
            driverId = orderEntity!!.driver!!.uuid!!
        }
        val eventObject = JSONObject()
        try {
            eventObject.put("driver_id", driverId)
            eventObject.put("order_id", orderEntity!!.uuid)
            eventObject.put("vin_number", orderEntity!!.vin)
            eventObject.put("module_type", orderEntity!!.typeModule.toString())
            eventObject.put("vehicle_level", orderEntity!!.vehicleLevel.toString())
            eventObject.put("type_trip", orderEntity!!.typeTrip)
            eventObject.put("type_ent", orderEntity!!.typeEnt)
            eventObject.put("type_time", orderEntity!!.typeTime)
            eventObject.put("is_for_others", orderEntity!!.typeSelf)
            eventObject.put("source", "1")
            SensorAnalyticsAPI.instance
            SensorAnalyticsAPI.SingletonHolder.instance
                .trackEvent(eventName, eventObject, true, true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows at most one popup, checked in this order: coupon, task, route coupon, then the generic
     * ad. Nothing shows when the activity is gone, the fragment is detached or the result is null.
     * The route coupon dialog gets the order uuid, or an empty id without an order, and 4 as its
     * third argument.
     */
    open fun showAdDialog(result: EvaAdEntity?) {
        reportCall()
        if (activity == null || isDetached || result == null) {
            logDefault(TAG, "showAdDialog return")
            return
        }
        logDefault(TAG, "showAdDialog")
        if (result.couponPopup != null) {
            showDialogFragment(result.couponPopup)
        } else if (result.taskPopup != null) {
            showDialogTask(result.taskPopup)
        } else if (result.routePopup != null) {
            val id =
                if (orderEntity == null) "" else orderEntity!!.uuid
            CyneTiaCouponDialog.newInstance(result.routePopup, id, 4)
                .show(fragmentManager!!, "share_dialog")
        } else if (result.popup != null) {
            EvaluateAdDialog.withAdEntity(result.popup).show(fragmentManager!!, "")
        }
    }

    /**
     * Passes the ad to EvaluateCouponDialog as a Serializable under "_extra_ad" and shows it with
     * the fragment's manager. fragmentManager!! throws once the fragment is no longer attached.
     */
    private fun showDialogFragment(adResult: BusinessAdEntity?) {
        reportCall()
        val bundle = Bundle()
        bundle.putSerializable("_extra_ad", adResult)
        val dialogFragment = EvaluateCouponDialog()
        dialogFragment.arguments = bundle
        dialogFragment.show(fragmentManager!!, "")
    }

    open fun showToast(tip: String?) {
        reportCall()
        if (isAdded) {
            if (activity != null) {
                PhoneUtil.dialPhone(tip!!)
            }
        }
    }

    /**
     * Reveals the share button and scales it from zero to full size over 500 ms. The visible flag
     * set here is what lets onSlide move and fade the button afterwards.
     */
    fun showShareEntrance() {
        reportCall()
        if (shareButton == null) {
            logDefault(TAG, "showShareEntrance return")
            return
        }
        logDefault(TAG, "showShareEntrance")
        shareButton!!.setFollowVisible(true)
        val followView = shareButton!!
        reportCall()
        followView.visible = true
        followView.visibility = View.VISIBLE
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            ObjectAnimator.ofFloat(followView, View.SCALE_X, 0f, 1f).setDuration(500),
            ObjectAnimator.ofFloat(followView, View.SCALE_Y, 0f, 1f).setDuration(500)
        )
        animatorSet.duration = 500
        animatorSet.start()
    }


    /**
     * Shows the task popup with the entity under "_extra_ad", an empty StageListener and an
     * EvaluateDismissListener bound to this fragment. The dialog is stored in taskPopup before it
     * is shown.
     */
    private fun showDialogTask(adResult: TaskEntity?) {
        reportCall()
        val bundle = Bundle()
        bundle.putSerializable("_extra_ad", adResult)
        val dialogFragment = EvaluateTaskDialogFragment()
        dialogFragment.arguments = bundle
        val listener: EvaluateTaskDialogFragment.StageListener =
            object : EvaluateTaskDialogFragment.StageListener {}
        reportCall()
        dialogFragment.stageListener = listener
        taskPopup = dialogFragment
        val callback = EvaluateDismissListener(this)
        dialogFragment.mDismissListener = callback
        dialogFragment.show(fragmentManager!!, "")
    }

    /**
     * Opens the envelope payment page in the child container and hides the sheet while it is open.
     * It does nothing while a pay page is already open or when there is no order, and
     * closeEnvelopPay reverses it.
     */
    open fun switchEnvelopPayFragment(envelopAmount: String?, remarkMessage: String?) {
        reportCall()
        if (null != orderEntity && null == envelopPayFragment) {
            logDefault(
                TAG,
                "switchEnvelopPayFragment envelopAmount:$envelopAmount, remarkMessage$remarkMessage"
            )
            // The amount string is parsed once and used both in the JSON message and in the
            // bundle, so "5.20" gives 5.2. envelopAmount!! further down throws when the amount is
            // null.
            val envelopAmountDouble = AppCommonUtils.toDouble(envelopAmount)
            var payName = ""
            // The message is a JSON map with driverId (present only when a driver exists),
            // routeId, remark and amount. payName is the plate number and the driver's name joined
            // by one space, and stays empty without a driver.
            val attrs: MutableMap<String, Any?> = HashMap()
            if (orderEntity!!.driver != null) {
                val driver = orderEntity!!.driver
                payName = driver!!.plateNum + " " + driver!!.name
                attrs["driverId"] = driver!!.uuid
            }
            attrs["routeId"] = orderEntity!!.uuid
            attrs["remark"] = remarkMessage
            attrs["amount"] = envelopAmountDouble
            val msg = JsonUtils2.toJson(attrs)
            val typeModule = orderEntity!!.typeModule
            val uuid = orderEntity!!.uuid
            reportCall()
            val payFragment = SimplePayFragment()
            val bundle = Bundle()
            bundle.putString("orderUuid", uuid)
            bundle.putInt("businessLine", typeModule)
            bundle.putString("subTitle", payName)
            bundle.putDouble("amount", envelopAmountDouble)
            bundle.putString("type", "generalOnlyThird")
            bundle.putString("message", msg)
            payFragment.arguments = bundle
            envelopPayFragment = payFragment
            // ViewUpdateTask receives this fragment and the raw amount string as the pay page's
            // back listener.
            payFragment.backListener = ViewUpdateTask(this, envelopAmount!!)
            val containerId = R.id.child_fragment_container
            reportCall()
            val fragmentManager = childFragmentManager
            if (fragmentManager != null) {
                val fragmentTransaction = fragmentManager.beginTransaction()
                if (fragmentTransaction != null) {
                    fragmentTransaction.replace(containerId, payFragment).commitAllowingStateLoss()
                }
            }
            // isHideable must be true before STATE_HIDDEN is set, because a non-hideable behaviour
            // rejects the hidden state.
            bottomSheetBehavior!!.isHideable = true
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }
        logDefault(TAG, "switchEnvelopPayFragment return")
    }

    /**
     * Hook run once, just before the evaluate content first slides in; nothing to do here.
     */
    open fun onContentShow() {
    }

    /**
     * Slides the sheet in only once. The sheet becomes visible and moves from peekHeight pixels
     * below its laid-out place up to that place in 300 ms. onContentShow runs first, and
     * animationStarted blocks any later call.
     */
    open fun startAnimation() {
        reportCall()
        if (nestedScrollView != null && !animationStarted && !isDetached && context != null) {
            logDefault(TAG, "startAnimation")
            onContentShow()
            animationStarted = true
            nestedScrollView!!.visibility = View.VISIBLE
            // X stays at 0. Y starts at an absolute offset equal to the behaviour's peek height
            // and ends at 0 relative to the view, so a 900 px peek height starts the sheet 900 px
            // lower.
            val animation = TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE,
                bottomSheetBehavior!!.peekHeight.toFloat(),
                Animation.RELATIVE_TO_SELF, 0f
            )
            animation.duration = 300
            animation.setAnimationListener(object : FragmentAnimationListener {
                override val fragment = this@ExpressEvaluateFragment

                // Before the slide, the banner is pushed down by its own height plus dp_8, so it
                // starts below its resting place.
                override fun onAnimationStart(animation: Animation) {
                    reportCall()
                    val bannerView: ViewFlipper = getMsgBannerView()!!
                    val bannerHeight = getMsgBannerView()!!.height
                    bannerView.translationY =
                        (resources.getDimensionPixelSize(R.dimen.dp_8) + bannerHeight).toFloat()
                }

                // When the banner is visible, a BannerTranslateRunnable is posted and the end task
                // waits 300 ms, the same length as the slide. Otherwise the end task is posted
                // with no delay.
                override fun onAnimationEnd(animation: Animation) {
                    reportCall()
                    reportCall()
                    animationEnded = true
                    reportCall()
                    reportCall()
                    val bannerView: ViewFlipper? = msgBannerView
                    var delay = 0
                    if (bannerView != null && bannerView.visibility == View.VISIBLE) {
                        getNestedScrollView()!!.post(
                            BannerTranslateRunnable(this)
                        )
                        delay = 300
                    }
                    getNestedScrollView()!!.postDelayed(
                        FragmentAnimationEndTask(
                            this
                        ), delay.toLong()
                    )
                }

                override fun onAnimationRepeat(animation: Animation) {
                    reportCall()
                }
            })
            nestedScrollView!!.startAnimation(animation)
        }
    }

    /**
     * Raises the share button by 50 dp when the banner shows and by 38 dp otherwise. With no
     * banner view or no context, the offset is left unchanged.
     */
    fun updateShareButtonPosition() {
        reportCall()
        if (msgBannerView != null && context != null) {
            if (msgBannerView!!.visibility == View.VISIBLE) {
                shareButton!!.translationY = ScreenUtils2.dp2px(context, -50f).toFloat()
            } else {
                shareButton!!.translationY = ScreenUtils2.dp2px(context, -38f).toFloat()
            }
        }
    }

    /**
     * Picks the star text for scores 1 to 5 from startLabel. Any other score, or a missing
     * startLabel, keeps the fixed default. The text is wrapped in curly quotes, so score 3 shows
     * threeStar between “ and ”, and a null star text formats as the word null.
     */
    fun showScoreText(score: Int) {
        reportCall()
        var tipText: String? = "非常满意，无可挑剔"
        if (startLabel != null) {
            if (score == 1) {
                tipText = startLabel!!.oneStar
            } else if (score == 2) {
                tipText = startLabel!!.twoStar
            } else if (score == 3) {
                tipText = startLabel!!.threeStar
            } else if (score == 4) {
                tipText = startLabel!!.fourStar
            } else if (score == 5) {
                tipText = startLabel!!.fiveStar
            }
        }
        PassengerUtils.createTextBundle(
            String.format(
                Locale.getDefault(),
                "“ %s ”",
                tipText
            )
        ).applyTo(feelText)
    }

    /**
     * The thank-you row is visible only when the envelope exists, its showFlag is set and
     * OrderTypes does not disable envelopes for this order.
     */
    fun updateRedEnvelopVisibility() {
        reportCall()
        reportCall()
        val value =
            if (driverEnvelop == null) false else driverEnvelop!!.isShowFlag()
        if (value && !OrderTypes.isEnvelopDisabled(orderEntity)) {
            thankEnvelopeLayout.visibility = View.VISIBLE
        } else {
            thankEnvelopeLayout.visibility = View.GONE
        }
    }

    /**
     * Renders the one-question survey in three states. Unanswered shows both options; chosen 1
     * shows only the first option, greyed and disabled; chosen 2 shows only the second. A null
     * question hides the whole block.
     */
    fun bindQuestion(qaEntity: T3EvaluateLabelEntity.QAEntity?) {
        reportCall()
        this.qaEntity = qaEntity
        if (qaEntity != null) {
            qaLayout.visibility = View.VISIBLE
            questionTitleText.text = qaEntity.title
            // Unanswered: both options are reset to enabled with dark text. With fewer than two
            // options it returns here, leaving the option texts and icons as they were.
            if (qaEntity.chosen != 1 && qaEntity.chosen != 2) {
                agreeLayout.visibility = View.VISIBLE
                agreeLayout.isEnabled = true
                unAgreeLayout.visibility = View.VISIBLE
                unAgreeLayout.isEnabled = true
                middleLineView!!.visibility = View.VISIBLE
                agreeText.setTextColor(resources.getColor(R.color.color_1d2232))
                unAgreeText.setTextColor(resources.getColor(R.color.color_1d2232))
                if (qaEntity.optionList == null || qaEntity.optionList.size < 2) {
                    return
                }
                agreeText.text = qaEntity.optionList[0].option
                unAgreeText.text = qaEntity.optionList[1].option
                val url = qaEntity.optionList[0].url
                val unAgreeIconUrl = qaEntity.optionList[1].url
                Glide.with(this).load(url).placeholder(R.drawable.business_icon_smile).error(
                    R.drawable.business_icon_smile
                ).into(agreeIcon)
                Glide.with(this).load(unAgreeIconUrl).placeholder(R.drawable.business_icon_cry).error(
                    R.drawable.business_icon_cry
                ).into(unAgreeIcon)
            } else if (qaEntity.optionList != null && qaEntity.optionList.size >= 1 && qaEntity.chosen == 1) {
                // Answered with the first option, which needs at least one entry. Disabling the
                // row prevents a second answer.
                agreeLayout.isEnabled = false
                agreeLayout.visibility = View.VISIBLE
                unAgreeLayout.visibility = View.GONE
                middleLineView!!.visibility = View.GONE
                agreeText.text = qaEntity.optionList[0].option
                agreeText.setTextColor(resources.getColor(R.color.color_777a84))
                val url = qaEntity.optionList[0].url
                Glide.with(this).load(url).placeholder(R.drawable.business_icon_smile).error(
                    R.drawable.business_icon_smile
                ).into(agreeIcon)
            } else if (qaEntity.optionList != null && qaEntity.optionList.size >= 2 && qaEntity.chosen == 2) {
                // Answered with the second option, which needs two entries because it reads index
                // 1.
                agreeLayout.visibility = View.GONE
                unAgreeLayout.visibility = View.VISIBLE
                unAgreeLayout.isEnabled = false
                middleLineView!!.visibility = View.GONE
                unAgreeText.text = qaEntity.optionList[1].option
                unAgreeText.setTextColor(resources.getColor(R.color.color_777a84))
                val url = qaEntity.optionList[1].url
                Glide.with(this).load(url).placeholder(R.drawable.business_icon_cry).error(
                    R.drawable.business_icon_cry
                ).into(unAgreeIcon)
            } else {
                // Any other combination, such as chosen 2 with a single option, hides both answers
                // but keeps the title visible.
                agreeLayout.visibility = View.GONE
                unAgreeLayout.visibility = View.GONE
            }
        } else {
            qaLayout.visibility = View.GONE
        }
    }

    /**
     * Posts a ContentHeightAdjuster on the sheet so it runs after the pending layout pass. Skipped
     * once the fragment is detached or has no context.
     */
    fun scrollToBottom() {
        reportCall()
        if (isDetached || context == null) {
            return
        }
        val adjuster = ContentHeightAdjuster(this)
        nestedScrollView!!.post(
            adjuster
        )
    }

    /**
     * EVALUATE shows the submit button, the feel text and the title, and hides the top margin
     * view. Any other type reverses that and also hides the tip. All three rating views get the
     * same type, and the tip comes back only for non-taxi orders.
     */
    fun switchEvaluateType(evaluateType: EvaluateView.EvaluateType) {
        reportCall()
        if (evaluateType === EvaluateView.EvaluateType.EVALUATE) {
            TrackDataAPI.instance().track("01", "0199.024.003.001")
            confirmButton.visibility = View.VISIBLE
            feelText.visibility = View.VISIBLE
            evaluateTitleLayout.visibility = View.VISIBLE
            marginTopView.visibility = View.GONE
            if (!isTaxi()) {
                evaluateTip.visibility = View.VISIBLE
            }
        } else {
            confirmButton.visibility = View.GONE
            feelText.visibility = View.GONE
            evaluateTitleLayout.visibility = View.GONE
            marginTopView.visibility = View.VISIBLE
            evaluateTip.visibility = View.GONE
        }
        driverEvaluateView.setEvaluateType(evaluateType)
        platformEvaluateView.setEvaluateType(evaluateType)
        carEvaluateView.setEvaluateType(evaluateType)
    }

    /**
     * Shows the clicked view's score in the feel text, shows only that view's label list and
     * expands the sheet. Only a click on the driver view clears needsConfirm and resets its black
     * button background.
     */
    override fun onEvaluateViewClick(view: View) {
        reportCall()
        if (view === driverEvaluateView) {
            if (driverEvaluateView.commitContent != null) {
                feelText.visibility = View.VISIBLE
                showScoreText(driverEvaluateView.commitContent!!.score)
                needsConfirm = false
                driverEvaluateView.setBlackBtnBackground(false)
                logDefault(
                    TAG,
                    "click driverEvaluateView:" + driverEvaluateView.commitContent!!.score
                )
            }
        }
        if (view === platformEvaluateView) {
            if (platformEvaluateView.commitContent != null) {
                feelText.visibility = View.VISIBLE
                showScoreText(platformEvaluateView.commitContent!!.score)
                logDefault(
                    TAG,
                    "click platformEvaluateView:" + platformEvaluateView.commitContent!!.score
                )
            }
        }
        if (view === carEvaluateView) {
            if (carEvaluateView.commitContent != null) {
                feelText.visibility = View.VISIBLE
                showScoreText(carEvaluateView.commitContent!!.score)
                logDefault(TAG, "click carEvaluateView:" + carEvaluateView.commitContent!!.score)
            }
        }
        driverEvaluateView.setRecyclerViewVisible(view === driverEvaluateView)
        platformEvaluateView.setRecyclerViewVisible(view === platformEvaluateView)
        carEvaluateView.setRecyclerViewVisible(view === carEvaluateView)
        // shouldExpand forces expansion once and is then cleared. The next check expands the sheet
        // anyway whenever it is not already expanded.
        if (shouldExpand) {
            bottomSheetBehavior!!.state =
                BottomSheetBehavior.STATE_EXPANDED
            shouldExpand = false
        }
        if (bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Entry point after the layout is inflated, and the order of steps matters. The delegate is
     * bound before its order and map are read, and orderEntity is set before the requests and
     * bindOrder. peekHeight is set before initViews builds the behaviour, and initListener runs
     * last because it needs the views and the behaviour.
     */
    override fun initView2(rootView: View, savedInstanceState: Bundle?) {
        reportCall()
        logDefault(TAG, "ExpressEvaluateFragment->onCreate")
        this.rootView = rootView
        reportCall()
        if (context != null) {
            // Clears the order ring notification flags on entry, and onDestroy clears them again.
            OrderRingUtil.clearNotifiedFlags(context)
        }
        extendDelegate.initFromFragment(this)
        // Switches the hosting DalraVanFragment to tab 1. The cast throws if the host is of
        // another type.
        if (extendDelegate.fragmentHost != null) {
            (extendDelegate.fragmentHost as DalraVanFragment).switchTab(1)
        }
        val evaluatePresenter = presenter
        val detailDelegate = extendDelegate
        reportCall()
        val orderDetail = detailDelegate.orderDetail
        evaluatePresenter.orderDetail = orderDetail
        val routeMapHelper: MapEventListener? = detailDelegate.orderInfo
        evaluatePresenter.mapView = routeMapHelper
        if (orderDetail != null) {
            // With an order, the map is centred on its route, with 120 and 380 as the last two
            // arguments. Then the car track and route compensation requests start.
            routeMapHelper?.setCenterPoint(AppCommonUtils.buildRouteLocations(orderDetail), 120, 380)
            reportCall()
            // The car track request is keyed by orderUuid, which is empty when the presenter has
            // no order. Its reply goes through DelegatingWebCallback, with the presenter's model,
            // to DriverPosCallback.
            val trackMap = ModelNetMap("passenger/v1/route/carTrackEntity", evaluatePresenter.netGroup)
            val trackOrder: OrderEntity? = evaluatePresenter.orderDetail
            trackMap.put("orderUuid", if (trackOrder != null) trackOrder.uuid else "")
            val repository = evaluatePresenter.model
            val trackCallback = DriverPosCallback(evaluatePresenter)
            NetRequestHandler.getInstance(null).request(trackMap, DelegatingWebCallback(repository, trackCallback))
            // A fresh CompensationTask is stored on the presenter, given the order, its uuid and
            // an ExpressCommentCallback, and asked for route compensation. taskOrder!! holds here
            // because orderDetail was non-null.
            val task = CompensationTask()
            evaluatePresenter.compensationTask = task
            val taskOrder = evaluatePresenter.orderDetail
            task.setOrderInfo(taskOrder, taskOrder!!.uuid)
            val compensationTask = evaluatePresenter.compensationTask
            compensationTask!!.callback = ExpressCommentCallback(evaluatePresenter)
            compensationTask.getRouteCompensation()
        }
        // Runs with or without an order and moves the map centre with the same 120 and 380
        // arguments.
        evaluatePresenter.mapView?.moveMapCenter(120, 380)
        orderEntity = extendDelegate.orderDetail
        dataProvider.onOrderUpdated(orderEntity)
        if (orderEntity != null) {
            logDefault(
                TAG,
                CommonHelper.newStringBuilder("ExpressEvaluateFragment->initData->orderUuid:")
                    .append(orderEntity!!.uuid).toString()
            )
            // AppState.enabled is switched on only when an order exists.
            AppState.enabled = true
            // The order refresh and the evaluation load go first. Then come the award, end coupon,
            // marketing cards (non-taxi only), trip popup, current reward and market requests. If
            // the presenter's order is null, each map falls back to an empty uuid, bizType 4 and
            // expandBizLine 1.
            presenter.refreshOrderInfo()
            presenter.loadEvaluate()
            val awardPresenter = presenter
            val awardMap = ModelNetMap("integral/reward/unreceived", awardPresenter.netGroup)
            val awardOrder: OrderEntity? = awardPresenter.orderDetail
            awardMap.put("routeUuid", if (awardOrder != null) awardOrder.uuid else "")
            AppCommonUtils.getIntegralRequestHandler().request(awardMap, ExpressEvaluateAwardCallback(awardPresenter))
            val couponPresenter = presenter
            val couponMap = ModelNetMap("passenger/v1/getEndShowCouponInfo", couponPresenter.netGroup)
            val couponOrder: OrderEntity? = couponPresenter.orderDetail
            couponMap.put("bizType", if (couponOrder != null) couponOrder.bizType else 4)
            couponMap.put("expandBizLine", if (couponOrder != null) couponOrder.expandBizLine else 1)
            NetRequestHandler.getInstance(null).request(couponMap, EndCouponCallback(couponPresenter))
            if (!isTaxi()) {
                val cardsPresenter = presenter
                val cardsMap = ModelNetMap("passenger/v1/getMarketingCardsOfRoute", cardsPresenter.netGroup)
                val cardsOrder: OrderEntity? = cardsPresenter.orderDetail
                cardsMap.put("routePlanUUID", if (cardsOrder != null) cardsOrder.uuid else "")
                NetRequestHandler.getInstance(null).request(cardsMap, MarketingCardsCallback(cardsPresenter))
            }
            val popupPresenter = presenter
            // The popup URL is the API base URL plus a fixed path, with "getBusinessAd" as the
            // second argument. adCode comes from the stored origin location.
            val popupMap = ModelNetMap(
                CommonHelper.buildConcat3(
                    ApiConfig.current.apiBaseUrl,
                    "passenger-activity-api/", "api/v1/ad/getTripActivityPopup"
                ), "getBusinessAd"
            )
            popupMap.put("adCode", LocationStore.getOriginLocation().adCode)
            val popupOrder: OrderEntity? = popupPresenter.orderDetail
            popupMap.put("routePlanId", if (popupOrder != null) popupOrder.uuid else "")
            popupMap.put("bizType", if (popupOrder != null) popupOrder.bizType else 4)
            popupMap.put("expandBizLine", if (popupOrder != null) popupOrder.expandBizLine else 1)
            NetRequestHandler.getInstance(null).request(popupMap, EvaluateAdCallback(popupPresenter))
            val rewardPresenter = presenter
            val rewardMap = ModelNetMap("integral/reward/currentReward", rewardPresenter.netGroup)
            val rewardOrder: OrderEntity? = rewardPresenter.orderDetail
            rewardMap.put("routeUuid", if (rewardOrder != null) rewardOrder.uuid else "")
            AppCommonUtils.getIntegralRequestHandler().request(rewardMap, ExpressEvaluateCallback(rewardPresenter))
            // getInstance()!! throws if no manager instance is returned.
            MarketManager.getInstance()!!
                .requestMarketInfo(
                    TaskSlrCallback(presenter)
                )
        }
        // Must be set before initViews, which copies it into the bottom sheet.
        peekHeight = resources.getDimensionPixelSize(R.dimen.dp_348)
        initViews(rootView)
        bindOrder()
        initListener()
    }

    /**
     * Attaches the comment, click and black-button listeners and the sheet callback. It needs
     * initViews first, because the share button, the market view and the bottom sheet behaviour
     * are dereferenced with !!.
     */
    fun initListener() {
        reportCall()
        driverEvaluateView.setCommentClickListener(
            CommentClickListener(
                driverEvaluateView
            )
        )
        platformEvaluateView.setCommentClickListener(
            CommentClickListener(
                platformEvaluateView
            )
        )
        carEvaluateView.setCommentClickListener(
            CommentClickListener(
                carEvaluateView
            )
        )
        driverEvaluateView.setSourceType(1, this)
        platformEvaluateView.setSourceType(2, this)
        carEvaluateView.setSourceType(3, this)
        showInvoiceLayout.setOnClickListener(this)
        showAlarmLayout.setOnClickListener(this)
        thankEnvelopeLayout.setOnClickListener(this)
        lookFeeDetailLayout.setOnClickListener(this)
        shareButton!!.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        contactDriverLayout.setOnClickListener(this)
        contactServiceLayout.setOnClickListener(this)
        memberTbText.setOnClickListener(this)
        loseContactContainer.setOnClickListener(this)
        driverEvaluateView.setOnClickListener(this)
        platformEvaluateView.setOnClickListener(this)
        carEvaluateView.setOnClickListener(this)
        advanceQueryLayout.setOnClickListener(this)
        marketView!!.setOnClickListener(this)
        // Only the driver rating view gets a black-button listener.
        val listener =
            ToggleBlackButtonListener(this)
        driverEvaluateView.setBlackBtnClickListener(listener)
        // The sheet callback forwards slides to a SlideCallback, which is cast to
        // DalraVanFragment.SheetSlideCallback, so any other implementation throws.
        bottomSheetBehavior!!.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                reportCall()
                val callback = slideCallback
                if (callback != null) {
                    callback as DalraVanFragment.SheetSlideCallback
                    reportCall()
                }
            }

            // Keeps the share button riding on the sheet edge and fading as the sheet rises. It
            // also forwards the offset to slideCallback and colours the root once the sheet
            // reaches the top.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                reportCall()
                reportCall()
                val followView = shareButton!!
                reportCall()
                // moves and fades the share button together with the sheet
                if (followView.visible) {
                    // Both branches set bottomMargin to slideDistance in px times the offset, plus
                    // (anchor height minus slideOrigin) times the offset, plus slideOrigin. With
                    // slideOrigin 40, a 1040 px anchor, distance 0 and offset 0.5, the margin is
                    // 40 + 500 = 540 px.
                    if (slideOffset - followView.slideRatio > 0f) {
                        val layoutParams: ViewGroup.MarginLayoutParams =
                            followView.layoutParams as CoordinatorLayout.LayoutParams
                        val baseMargin = followView.slideOrigin.toFloat()
                        val sheetOffset =
                            (followView.followView!!.height - followView.slideOrigin) * slideOffset
                        layoutParams.bottomMargin =
                            (followView.dpToPx(followView.slideDistance) * slideOffset + sheetOffset + baseMargin).toInt()
                        followView.layoutParams = layoutParams
                        // Alpha falls from 255 as the offset grows, scaled by 1.1. Offset 0.5
                        // gives factor 0.55 and alpha 114 after truncation. Above an offset of
                        // about 0.91 the factor passes 1, and the button is hidden with alpha 0.
                        val alphaFactor = slideOffset * 1.1
                        if (alphaFactor <= 1.0) {
                            val alpha = (255.0 - alphaFactor * 255.0).toInt()
                            if (followView.background != null) {
                                followView.background!!.alpha = alpha
                            }
                            followView.visibility = View.VISIBLE
                        } else {
                            if (followView.background != null) {
                                followView.background!!.alpha = 0
                            }
                            followView.visibility = View.GONE
                        }
                    } else {
                        val layoutParams: ViewGroup.MarginLayoutParams =
                            followView.layoutParams as CoordinatorLayout.LayoutParams
                        val baseMargin = followView.slideOrigin.toFloat()
                        val sheetOffset =
                            (followView.followView!!.height - followView.slideOrigin) * slideOffset + baseMargin
                        layoutParams.bottomMargin =
                            (followView.dpToPx(followView.slideDistance) * slideOffset + sheetOffset).toInt()
                        followView.layoutParams = layoutParams
                        val alphaFactor = slideOffset * 1.1
                        if (alphaFactor <= 1.0) {
                            val alpha = (255.0 - alphaFactor * 255.0).toInt()
                            if (followView.background != null) {
                                followView.background!!.alpha = alpha
                            }
                            followView.visibility = View.VISIBLE
                        } else {
                            if (followView.background != null) {
                                followView.background!!.alpha = 0
                            }
                            followView.visibility = View.GONE
                        }
                    }
                    // slideRatio keeps this offset for the comparison on the next slide event.
                    followView.slideRatio = slideOffset
                }
                val callback = slideCallback
                if (callback != null) {
                    reportCall()
                    // The callback receives the sheet, the offset and the behaviour's current peek
                    // height.
                    val sheetPeekHeight = bottomSheetBehavior!!.peekHeight
                    (callback as DalraVanFragment.SheetSlideCallback)
                        .onSheetSlide(bottomSheet, slideOffset, sheetPeekHeight)
                }
                // A top of 0 means the sheet reaches the top of its parent, so the root gets the
                // solid page colour. At any other position the root turns transparent.
                if (bottomSheet.top == 0) {
                    getRootView().setBackgroundColor(
                        ContextCompat.getColor(
                            getAppContext()!!,
                            R.color.color_bg_F7F8FC
                        )
                    )
                } else {
                    getRootView().setBackgroundColor(
                        ContextCompat.getColor(
                            getAppContext()!!,
                            R.color.transparent

                        )
                    )
                }
            }
        })
    }

    /**
     * The express evaluate layout must contain every id that initViews looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.express_order_evaluate
    }

    /**
     * Keeps the context for the comment dialog and the sheet colour change. super runs first, as
     * the lifecycle requires.
     */
    override fun onAttach(context: Context) {
        reportCall()
        super.onAttach(context)
        attachedContext = context
    }

    /**
     * An open envelope pay page is closed and the press is consumed by returning true. Otherwise
     * the parent DalraVanFragment, if any, handles back, the base handling runs, and false is
     * returned. The cast throws if the parent is another fragment type.
     */
    override fun onBackPressedImpl(): Boolean {
        reportCall()
        val isPayFragmentExists = envelopPayFragment != null
        if (isPayFragmentExists) {
            closeEnvelopPay()
            return true
        }
        val fragment = parentFragment as DalraVanFragment?
        fragment?.handleBack()
        super.onBackPressedImpl()
        return false
    }

    /**
     * Dispatches taps by view id. The when block handles page links, sharing and submitting, and
     * the if chain after it handles answers, service, member, market, lost contact and dissent.
     * Every path, early returns included, ends with trackViewOnClick, so each instrumented click
     * is recorded once.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        reportCall()
        logDefault(
            TAG,
            CommonHelper.newStringBuilder("onClick viewIdName:")
                .append(v.resources.getResourceEntryName(v.id)).toString()
        )
        when (v.id) {
            R.id.ly_look_fee_detail -> {
                ExpressWebJsApi.startFragmentUrl(
                    this,
                    dataProvider.getOrderId()
                )
                TrackDataAPI.instance().track("02", "0199.024.002.001")
            }
            R.id.rl_show_invoice -> {
                // Invoices are refused only when a dissent is confirmed and the fare is zero.
                // getLatestOrderFare may write "0.00" into the order as a side effect.
                if (isDissentConfirmed && getLatestOrderFare() == 0.0) {
                    PassengerUtils.showShortText("该订单为0元单无法开发票")
                } else {
                    ExpressWebJsApi.startFragmentUrl(
                        this,
                        AppCommonUtils.getWebBaseUrl() + "invoice"
                    )
                    TrackDataAPI.instance().track("02", "0199.024.002.005")
                }
            }
            R.id.rl_show_alarm -> {
                // The delegate's host is cast to DalraVanFragment without a check, so another host
                // type throws.
                val orderId = if (orderEntity == null) "" else orderEntity!!.uuid
                (extendDelegate.fragmentHost as DalraVanFragment).openOrderWebPage(
                    orderId
                )
                TrackDataAPI.instance().track("02", "0199.024.002.002")
            }
            R.id.rl_thank_red_envelope -> {
                onRedEnvelopClick()
            }
            R.id.bt_share -> {
                // A fast repeat tap on share is dropped but still recorded.
                if (DeviceInfo.isViewFastClick(shareButton!!)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                if (orderEntity != null) {
                    val sharePresenter = presenter
                    val shareActivityId = activityId
                    val uuid = orderEntity!!.uuid
                    reportCall()
                    // Sharing material is requested from the open API with this fragment's
                    // activityId, activity type "6" and the order uuid. The reply goes to
                    // ShareUrlCallback.
                    val url = CommonHelper.buildConcat3(
                        ApiConfig.current.apiBaseUrl,
                        "open-app-api/api/", "passenger/v1/getSharingMaterial"
                    )
                    val map = ModelNetMap(url, sharePresenter.netGroup)
                    map.put("activityId", shareActivityId)
                    map.put("activityType", "6")
                    map.put("routePlanUUID", uuid)
                    AppCommonUtils.getOpenApiRequestHandler().request(map, ShareUrlCallback(sharePresenter))
                    TrackDataAPI.instance().track("02", "0199.024.004.002")
                }
            }
            R.id.layout_advance_query -> {
                ExpressWebJsApi.startFragmentUrl(
                    this,
                    ApiConfig.current.webBaseUrl + "t3-cc-webapp/#/customer/prePayRefund"
                )
                SensorAnalyticsAPI.instance
                SensorAnalyticsAPI.SingletonHolder.instance.trackEvent(
                    "C_OrderFinishedPage_PrepaymentClick",
                    null, false, true
                )
            }
            R.id.tv_evaluate_confirm -> {
                TrackDataAPI.instance().track("02", "0199.024.003.002")
                // Each visible rating view with a non-zero score adds its content and score. A
                // visible view whose commitContent is null throws on !!.
                val result = ArrayList<Any?>()
                var driverScore = 0
                var platformScore = 0
                var carScore = 0
                if (driverEvaluateView.visibility == View.VISIBLE && driverEvaluateView.commitContent!!.score != 0) {
                    result.add(driverEvaluateView.commitContent)
                    driverScore =
                        driverEvaluateView.commitContent!!.score
                }
                if (platformEvaluateView.visibility == View.VISIBLE && platformEvaluateView.commitContent!!.score != 0) {
                    result.add(platformEvaluateView.commitContent)
                    platformScore =
                        platformEvaluateView.commitContent!!.score
                }
                if (carEvaluateView.visibility == View.VISIBLE && carEvaluateView.commitContent!!.score != 0) {
                    result.add(carEvaluateView.commitContent)
                    carScore = carEvaluateView.commitContent!!.score
                }
                // Submitting proceeds only when the evaluation has no saved comments and an order
                // exists. Otherwise the tap does nothing beyond tracking.
                if (evaluateEntity == null || evaluateEntity!!.commentList == null || evaluateEntity!!.commentList!!.isEmpty()) {
                    if (orderEntity != null) {
                        // needsConfirm sends the rating through a dialog: cancel dismisses it, and
                        // confirm hands the uuid and the JSON rating to
                        // ExpressEvaluateDialogListener. The dialog is built only while the
                        // fragment is added, even when no score is selected.
                        if (needsConfirm) {
                            val uuid = orderEntity!!.uuid
                            val evaluate = JsonUtils2.toJson(result)
                            reportCall()
                            if (isAdded) {
                                val dialog: ExSweetAlertDialog =
                                    TitleContentDialog(
                                        context,
                                        dialogTitle,
                                        dialogContent
                                    )
                                dialog.setListener(
                                    BaseR.id.dialog_cancel_button, DialogDismissListener.instance
                                )
                                dialog.setListener(
                                    BaseR.id.dialog_confirm_button,
                                    ExpressEvaluateDialogListener(
                                        this, uuid, evaluate
                                    )
                                )
                                dialog.setUseNewAnim(true).show()
                            }
                        } else if (result.size == 0) {
                            // No score chosen: a short text asks for a selection, and nothing is
                            // sent.
                            PassengerUtils.showShortText("请选择评价内容")
                        } else {
                            // Direct submit, with false as the third argument to the presenter.
                            presenter.submitEvaluate(
                                orderEntity!!.uuid, JsonUtils2.toJson(result),
                                false
                            )
                            val driverId = if (orderEntity!!.driver != null) orderEntity!!.driver!!.uuid else ""
                            // The average covers only the views that were sent. For example,
                            // driver 5 and car 4 with the platform view hidden give (5 + 0 + 4) /
                            // 2 = 4.5. result is non-empty in this branch, so the divisor is never
                            // zero.
                            val totalScore =
                                (driverScore + platformScore + carScore) / result.size.toFloat()
                            SensorAnalyticsAPI.instance
                            val analytics = SensorAnalyticsAPI.SingletonHolder.instance
                            val vin = orderEntity!!.vin
                            val moduleType = orderEntity!!.typeModule.toString()
                            val uuid = orderEntity!!.uuid
                            reportCall()
                            val eventObject = JSONObject()
                            try {
                                eventObject.put("vin_number", vin)
                                eventObject.put("driver_id", driverId)
                                eventObject.put("module_type", moduleType)
                                eventObject.put("source", "1")
                                eventObject.put("order_id", uuid)
                                eventObject.put("driver_star", driverScore)
                                eventObject.put("platform_star", platformScore)
                                eventObject.put("vehicle_star", carScore)
                                eventObject.put("total_star", totalScore.toDouble())
                                analytics.trackWithLocation("C_CommentSubmit", eventObject, true)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
            R.id.rl_contact_driver -> {
                contactDriver()
                TrackDataAPI.instance().track("02", "0199.024.002.004")
                trackEvent("C_OrderFinishContactDriverClick")
            }
        }
        // The answer is stored on qaEntity before sending, so the whole entity goes out as JSON
        // with chosen set. The block is redrawn only when bindQuestion runs again.
        if (v.id == R.id.ll_agree) {
            if (qaEntity != null && orderEntity != null) {
                qaEntity!!.chosen = 1
                presenter.submitQuestionAnswer(
                    orderEntity!!.uuid,
                    JsonUtils2.toJson(qaEntity!!)
                )
            }
        }
        if (v.id == R.id.ll_un_agree) {
            if (qaEntity != null && orderEntity != null) {
                qaEntity!!.chosen = 2
                presenter.submitQuestionAnswer(
                    orderEntity!!.uuid,
                    JsonUtils2.toJson(qaEntity!!)
                )
            }
        }
        if (v.id == R.id.rl_contact_customer_service) {
            contactCustomerService()
            TrackDataAPI.instance().track("02", "0199.024.002.003")
        }
        if (v.id == R.id.tv_more_problem) {
            val url = PassengerUtils.getServiceUrl(
                extendDelegate.orderUuid
            )
            ExpressWebJsApi.startUrl(activity, url)
        }
        if (v.id == R.id.tv_member_tb) {
            // An empty member URL ends the click right after recording it.
            if (TextUtils.isEmpty(memberTbUrl)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            ExpressWebJsApi.startUrl(activity, memberTbUrl)
            TrackDataAPI.instance().track("02", "0199.024.006.001")
        }
        if (v.id == R.id.eva_task_slr) {
            if (TextUtils.isEmpty(taskUrl)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            ExpressWebJsApi.startUrl(activity, taskUrl)
            TrackDataAPI.instance().track("02", "0199.024.008.001")
        }
        if (v.id == R.id.fl_lose_contact_driver_container) {
            contactDriver()
        }
        // Opens the web view route with the passenger base URL plus "price_objection". bindOrder
        // makes this row clickable only after a confirmed dissent.
        if (v.id == R.id.fl_dissent_order) {
            CommonHelper.navigateWithStringParam(
                "/t3go_web_view/home", "url",
                CommonHelper.buildTwoStrings(
                    StringBuilder(), H5Urls.passengerBaseUrl, "price_objection"
                )
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Clears the notification flags and the banner's content after super.onDestroy, then logs the
     * delegate's order uuid.
     */
    override fun onDestroy() {
        reportCall()
        super.onDestroy()
        OrderRingUtil.clearNotifiedFlags(context)
        val bannerView = msgBannerView
        if (bannerView != null) {
            bannerView.clearBanners()
        }
        CommonHelper.appendAndLog(
            CommonHelper.newStringBuilder("ExpressEvaluateFragment->onDestroy->orderUuid:"),
            extendDelegate.orderUuid.toString(), TAG
        )
    }

    /**
     * Each resume with an order sends one C_OrderFinishedPageView event carrying the order id.
     */
    override fun onResume() {
        reportCall()
        super.onResume()
        if (orderEntity != null) {
            val uuid = orderEntity!!.uuid
            reportCall()
            val attributes = JSONObject()
            try {
                attributes.put("order_id", uuid)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            SensorAnalyticsAPI.instance
            SensorAnalyticsAPI.SingletonHolder.instance
                .track2("C_OrderFinishedPageView", attributes)
        }
    }

    /**
     * Chooses the envelope action by settlementStatus. "1" opens the pay page and "2" shows the
     * received-envelope dialog. Any other status, including an empty one treated as "0", offers a
     * new envelope while the time window allows.
     */
    fun onRedEnvelopClick() {
        reportCall()
        TrackDataAPI.instance().track("02", "0199.024.002.008")
        if (driverEnvelop == null) {
            logDefault(TAG, "clickRedEnvelopBtn return")
            return
        }
        var settlementStatus: String? = driverEnvelop!!.settlementStatus
        logDefault(
            TAG,
            "clickRedEnvelopBtn settlementStatus:$settlementStatus"
        )
        if (AppCommonUtils.isEmpty(settlementStatus)) {
            settlementStatus = "0"
        }

        // Status "1" passes the envelope tip as the pay amount and payDetail as the remark.
        when (settlementStatus) {
            "1" -> switchEnvelopPayFragment(getEnvelopTip(), if (driverEnvelop == null) "" else driverEnvelop!!.payDetail)
            "2" -> {
                reportCall()
                logDefault(TAG, "showDriverReceivedRedEnvelopDialog")
                // The received dialog appears only with an activity and a non-empty tip.
                if (null != activity && AppCommonUtils.isNotEmpty(getEnvelopTip())) {
                    val envelopeDialog = RedEnvelopeDialog(
                        activity!!, getEnvelopTip()!!
                    )
                    envelopeDialog.show()
                }
            }
            else -> {
                reportCall()
                logDefault(TAG, "checkEnvelopExpired")
                if (null != activity) {
                    reportCall()
                    // A new envelope is offered only within 259200000 ms (72 hours) of
                    // confirmTime, read as a millisecond timestamp; parseLong throws on
                    // non-numeric text. Confirmed 10 hours ago gives 36000000 < 259200000, so the
                    // offer dialog shows. A missing time leads to the cannot-thank dialog.
                    if (driverEnvelop != null && !AppCommonUtils.isEmpty(
                            driverEnvelop!!.confirmTime
                        ) && System.currentTimeMillis() - java.lang.Long.parseLong(
                            driverEnvelop!!.confirmTime
                        ) < 259200000L
                    ) {
                        // Cancel only dismisses, and confirm goes to SelectEnvelopDialogListener
                        // with this fragment.
                        val dialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                            activity!!,
                            AppCommonUtils.getString(R.string.thank_red_envelope),
                            AppCommonUtils.getString(R.string.gift_red_envelop_statement),
                            AppCommonUtils.getString(R.string.think_again),
                            AppCommonUtils.getString(R.string.gift_red_envelop)
                        )
                        dialog.setListener(
                            BaseR.id.dialog_cancel_button,
                            EvaluateDismissListener2
                        )
                        dialog.setListener(
                            BaseR.id.dialog_confirm_button,
                            SelectEnvelopDialogListener(
                                this
                            )
                        )
                        dialog.show()
                        logDefault(TAG, "checkEnvelopExpired ok")
                    } else {
                        // The cannot-thank dialog has an empty cancel label and only a confirm
                        // listener.
                        val dialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                            activity!!,
                            AppCommonUtils.getString(R.string.common_tips),
                            AppCommonUtils.getString(R.string.cannot_thank_driver),
                            "",
                            AppCommonUtils.getString(R.string.continue_know)
                        )
                        dialog.setListener(
                            BaseR.id.dialog_confirm_button,
                            EvaluateDismissListenerTwo
                        )
                        dialog.show()
                        logDefault(TAG, "checkEnvelopExpired no")
                    }
                }
            }
        }
    }

    /**
     * Opens the customer service page for the delegate's order uuid in the web container.
     */
    fun contactCustomerService() {
        reportCall()
        val url = PassengerUtils.getServiceUrl(
            extendDelegate.orderUuid
        )
        ExpressWebJsApi.startUrl(activity, url)
    }

    /**
     * Needs an order with both a passenger and a driver. While isCallDriverFlag holds, it opens
     * ConfirmLocalMobileDialog with the passenger, driver and order uuids plus actualPasMob.
     * Otherwise it shows the expired-contact dialog, whose confirm goes to
     * FinishExpiredDialogClickListener.
     */
    fun contactDriver() {
        reportCall()
        if (orderEntity == null || orderEntity!!.passenger == null || orderEntity!!.driver == null) {
            return
        }
        if (orderEntity!!.isCallDriverFlag()) {
            val confirmDialog =
                ConfirmLocalMobileDialog()
            confirmDialog.setData(
                orderEntity!!.passenger!!.uuid,
                orderEntity!!
                    .driver!!.uuid,
                orderEntity!!.uuid,
                orderEntity!!.actualPasMob
            )
            confirmDialog.callback = ContactDriverCallback(this)
            confirmDialog.show(childFragmentManager, "")
            TrackDataAPI.instance().track("01", "0199.024.007.000")
            trackEvent("C_OrderFinishContactDriverPopupExposure")
        } else {
            // context!! throws if the fragment is detached when the expired dialog is built.
            val dialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                context!!,
                getString(R.string.eva_contact_driver_over_time_dialog_title),
                "",
                getString(R.string.eva_contact_driver_over_time_dialog_cancel),
                getString(R.string.eva_contact_driver_over_time_dialog_confirm)
            )
            dialog.setListener(
                BaseR.id.dialog_cancel_button,
                EvaluateDismissListenerThree
            )
            dialog.setListener(
                BaseR.id.dialog_confirm_button,
                FinishExpiredDialogClickListener(
                    this
                )
            )
            dialog.show()
            trackEvent("C_OrderFinishContactDriverExpiredPopupExposure")
        }
    }

    /**
     * Delegates the SelectableView check to DefaultChecker with this fragment.
     */
    override fun isSelectable(): Boolean {
        return DefaultChecker.canProceed(this)
    }

    override fun onStateChanged2(state: Int) {
        reportCall()
    }

    /**
     * Opens the comment dialog for one rating view, seeded with that view's comment text and a
     * PositionBinder built from the fragment and the view id. About 100 ms later EditFocusConsumer
     * runs, and errors go to ErrorConsumer. The subscription is added to the dialog's disposables.
     */
    inner class CommentClickListener(val evaluateView: EvaluateView) :
        View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View) {
            reportCall()
            val fragment = this@ExpressEvaluateFragment
            val viewId = evaluateView.id
            val commentText = evaluateView.commentText
            reportCall()
            reportCall()
            val commentDialog = CommentDialog(
                fragment.attachedContext!!,
                PositionBinder(fragment, viewId),
                commentText
            )
            reportCall()
            commentDialog.dialog.show()
            // The timer is subscribed on the io scheduler and observed on the main thread, so the
            // consumer runs on the main thread.
            val disposable: Disposable = Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(
                    Schedulers.io()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    EditFocusConsumer(
                        commentDialog
                    ), ErrorConsumer
                )
            commentDialog.disposables.add(disposable)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }

    /** Listener of the sheet's entry animation; the banner and end tasks reach the fragment through it. */
    interface FragmentAnimationListener : Animation.AnimationListener {
        val fragment: ExpressEvaluateFragment
    }
}
