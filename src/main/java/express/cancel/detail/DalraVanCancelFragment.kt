/*
 * Shows the detail screen for a cancelled or failed-booking express order. initView2 binds the
 * views, switches the host to its cancel tab and starts the presenter. It then fills the time,
 * addresses, fare title, cancel reason and airport compensation link from the delegate's order
 * detail, and sets which rule and advance-pay entries are visible. Clicks on recall, advance pay
 * and rules go through onClick to a route-recall helper or to web pages, each with tracking calls.
 * Most lifecycle and click methods first run the same GuardState check: they call the handler with
 * arrayOf(1) for modes "0" to "4" and clear it under GuardState.lock otherwise.
 */
package express.cancel.detail

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView
import app.brivitia.check.DefaultChecker
import app.brivitia.check.SelectableView
import app.config.ApiConfig
import app.express.detail.DalraVanFragment
import app.order.util.OrderTypes
import app.log.logDefault
import app.mvp.lifecycle.MultiPresenterActivity
import app.order.going.ListenerRegistry
import app.order.going.RouteRecallHelper
import app.ui.text.SpanBuilder
import app.util.CommonHelper
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import com.briletia.passenger.module.brivitia.detail.cancel.DalraVanCancelPresenter
import com.briletia.passenger.module.brivitia.view.MsgBannerView
import java.text.SimpleDateFormat
import guard.GuardState

/**
 * 订单取消/预约失败详情
 */
@SensorsDataFragmentTitle(title = "取消页面")
class DalraVanCancelFragment : MultiPresenterActivity<DalraVanCancelPresenter, DalraVanDelegate>(), SelectableView,
    View.OnClickListener {
    /**
     * These views are lateinit and are assigned only in init, so reading any of them before
     * initView2 calls init throws UninitializedPropertyAccessException.
     */
    lateinit var cancelTimeView: TextView
    lateinit var originAddressView: TextView
    lateinit var destAddressView: TextView
    lateinit var cancelInfoView: TextView
    lateinit var cancelTitleView: TextView
    lateinit var cancelRuleView: TextView
    lateinit var advancePayView: TextView
    lateinit var cancelInfoContainer: View
    lateinit var airportMsgView: TextView
    /**
     * Nullable unlike the other views, so onDestroy can skip clearing banners when init never
     * assigned it.
     */
    var msgBannerView: MsgBannerView? = null

    /**
     * Only runs the guard check and logs; no view is refreshed for the new status.
     */
    override fun onStateChanged2(status: Int) {
        // 检查守卫状态，模式无效时清除处理器
        GuardState.handler?.let { handler ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        "DalraVanCancelFragment refreshStatusFragment begin ...".logDefault(TAG)
    }

    override fun getLayoutId(): Int = R.layout.express_detail_cancel
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        GuardState.handler?.let { handler ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // The delegate is set up from this fragment before the host cast and the orderDetail read
        // further down.
        extendDelegate.initFromFragment(this)
        GuardState.handler?.let { handler ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Must come before every view write below, since it assigns the lateinit fields.
        init(view)
        //切换到取消页面
        (extendDelegate.fragmentHost as DalraVanFragment).switchTab(1)
        // The host cast above requires fragmentHost to be a DalraVanFragment; any other type
        // throws ClassCastException.
        presenter.onCreate(this)
        //填充数据
        val info = extendDelegate.orderDetail
        GuardState.handler?.let { handler ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Nothing is filled when the order detail is missing or the fragment is detached; isAdded
        // also guards the getString and resources calls, which need an attached context.
        if (info != null && isAdded) {
            // createTime is formatted with the pattern taken from the t3_time_format string
            // resource, using the default locale.
            val timeFormat = SimpleDateFormat(getString(R.string.t3_time_format)).format(info.createTime)
            cancelTimeView.text = timeFormat
            originAddressView.text = info.originAddress.toString()
            destAddressView.text = info.destAddress.toString()
            // Example: actualFare 5 and cancelTotalFare 20 build "5元" followed by " 20元", with a
            // StrikethroughSpan added after the second amount; with cancelTotalFare 0 only "5元" is
            // built. When both fares are 0 or less, a plain text title is used instead.
            if (info.actualFare > 0 || info.cancelTotalFare > 0) {
                val cancelTitle = SpanBuilder.of("")
                cancelTitle.append(info.actualFare.toString())
                cancelTitle.appendSize(24, true)
                cancelTitle.append("元")
                cancelTitle.appendSize(12, true)
                cancelTitle.appendColor(resources.getColor(R.color.color_text_A5A7AD))
                if (info.cancelTotalFare > 0) {
                    cancelTitle.append(" ")
                    cancelTitle.append(info.cancelTotalFare.toString() + "元")
                    cancelTitle.appendSize(12, true)
                    cancelTitle.appendColor(resources.getColor(R.color.color_text_A5A7AD))
                    cancelTitle.addSpan(StrikethroughSpan())
                }
                cancelTitleView.text = cancelTitle.build
            } else {
                // Sub status 904 selects the airport booking failure title, and any other sub
                // status the generic cancel success text.
                if (info.subStatus == 904) {

                    cancelTitleView.setText(R.string.airport_book_fail)
                } else {
                    cancelTitleView.setText(R.string.express_cancel_success)
                }
            }
            // Checked after the fare branch, so sub status 905 replaces any title set above,
            // including a fare title.
            if (info.subStatus == 905) {
                cancelTitleView.setText(R.string.cancel_system_auto)
            }
            val cancelInfo = info.cancelInfo
            if (!TextUtils.isEmpty(cancelInfo)) {
                // Keeps only the text before the first colon, so "abc:def" shows "abc"; a colon at
                // index 0 or no colon (index -1) keeps the whole string.
                val index: Int = cancelInfo!!.indexOf(":")
                val subCancelInfo = if (index > 0) {
                    cancelInfo!!.substring(0, index)
                } else cancelInfo
                cancelInfoView.text = subCancelInfo
            }
            // A closed route overrides the cancel reason set just above.
            if (info.isRouteClose()) {
                cancelInfoView.setText(R.string.express_advancepay_cancel_close)
            }
            // The airport message appears only for sub status 904 with a non-empty airportPaidMsg;
            // every other case hides it.
            if (info.subStatus == 904
                && !TextUtils.isEmpty(info.airportPaidMsg)
            ) {
                airportMsgView.visibility = View.VISIBLE
                // Uses the same event id that CompensationClickSpan tracks on click, here with
                // type "01" instead of "02".
                TrackDataAPI.instance().track("01", "0199.035.001.004")

                val airportPaidMsg = info.airportPaidMsg
                val fullText: String = CommonHelper.concatTwoStrings(airportPaidMsg!!, "，赔付进度")
                val spannableString = SpannableString(fullText)
                // The span range takes fullText to be airportPaidMsg followed by "，赔付进度". For a
                // message of length 10 the range is 11 to 15, which covers the four characters
                // after the comma.
                spannableString.setSpan(
                    CompensationClickSpan(this, info),
                    airportPaidMsg!!.length + 1,
                    airportPaidMsg!!.length + 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Colors exactly the range of the clickable span so the link text stands out.
                spannableString.setSpan(
                    ForegroundColorSpan(this.getResources().getColor(R.color.color_assist_3289FA)),
                    airportPaidMsg!!.length + 1,
                    airportPaidMsg!!.length + 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // A transparent highlight hides the selection color drawn over the tapped link.
                airportMsgView.highlightColor =
                    this.resources.getColor(android.R.color.transparent)
                airportMsgView.text = spannableString
                // Without LinkMovementMethod the TextView would not dispatch taps to
                // CompensationClickSpan.
                airportMsgView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                airportMsgView.visibility = View.GONE
            }

            // Runs after all text is set, so the visibility of advance pay, rules and the cancel
            // info container is decided last.
            hideMessageView(info)
        }
    }

    /**
     * Looks up each view from the inflated layout and builds the rule and advance-pay labels with
     * a trailing arrow drawable. It also registers this fragment as the click listener for recall,
     * rules and advance pay.
     */
    private fun init(view: View) {
        cancelTimeView = view.findViewById(R.id.tv_cancel_time)
        originAddressView = view.findViewById(R.id.tv_cancel_origin_address)
        destAddressView = view.findViewById(R.id.tv_cancel_dest_address)
        cancelTitleView = view.findViewById(R.id.tv_cancel_title)
        cancelInfoView = view.findViewById(R.id.tv_cancel_info)
        cancelRuleView = view.findViewById(R.id.tv_cancel_rule)
        advancePayView = view.findViewById(R.id.tv_advancepay)
        cancelInfoContainer = view.findViewById(R.id.cancel_info_container)
        airportMsgView = view.findViewById(R.id.tv_airport_msg)
        cancelRuleView.text = SpanBuilder.of(getString(R.string.cancel_rules))
            .appendImage(resources.getDrawable(R.drawable.common_icon_rightmore), 2)
            .build
        advancePayView.text = SpanBuilder.of(getString(R.string.advancepay_select))
            .appendImage(resources.getDrawable(R.drawable.common_icon_rightmore), 2)
            .build
        // Tracked when the views are set up; the recall click tracks the same id with type "02".
        TrackDataAPI.instance().track("01", "0199.024.002.009")
        view.findViewById<View>(R.id.tv_recall).setOnClickListener(this)
        cancelRuleView.setOnClickListener(this)
        advancePayView.setOnClickListener(this)

        msgBannerView = view.findViewById(R.id.msg_banner_view)
    }

    /**
     * Requires parentFragment to be null or a DalraVanFragment, since any other type makes the
     * cast throw. Always returns false after delegating to the parent and super, whatever they
     * return.
     */
    override fun onBackPressedImpl(): Boolean {
        GuardState.handler?.let { handler ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        (parentFragment as DalraVanFragment?)?.handleBack()
        super.onBackPressedImpl()
        return false
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        GuardState.handler?.let { handler ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        "onClick viewIdName:${view.resources.getResourceEntryName(view.id)}".logDefault(TAG)
        // Each branch matches one of the three views registered in init; any other id only gets
        // the click tracked at the end.
        when (view.id) {
            R.id.tv_recall -> {
                TrackDataAPI.instance().track("02", "0199.024.002.009")
                // When the order detail is null, recall does nothing beyond the tracking call
                // above.
                val orderDetail = extendDelegate.orderDetail
                orderDetail?.let {
                    RouteRecallHelper.getInstance()
                        .prepareAnotherRoute(orderDetail.uuid, object : RouteRecallHelper.RouteCallback {
                            // On success, needReset is cleared on the parent before the activity
                            // is finished; the received intent is not started here.
                            override fun handleIntent(intent: Intent?): Boolean {
                                GuardState.handler?.let { handler ->
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                                        else -> synchronized(GuardState.lock) { GuardState.handler = null }
                                    }
                                }
                                "getOrderDetail onSuccess".logDefault(TAG)
                                (parentFragment as? DalraVanFragment)?.needReset = false
                                activity?.finish()
                                return false
                            }

                            // Errors also close the activity, so both outcomes leave this screen;
                            // only the success path touches needReset.
                            override fun handleError(code: Int, msg: String?): Boolean {
                                GuardState.handler?.let { handler ->
                                    when (GuardState.mode) {
                                        "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                                        else -> synchronized(GuardState.lock) { GuardState.handler = null }
                                    }
                                }
                                "getOrderDetail onFail code:${code}, msg:${msg}".logDefault(TAG)
                                activity?.finish()
                                return false
                            }

                            // Registers this callback object, not the fragment, with
                            // ListenerRegistry when the helper starts it.
                            override fun onStart() {
                                ListenerRegistry.register(this)
                            }
                        })
                }
            }
            R.id.tv_advancepay -> {
                // Opens the prepaid refund page under the configured base URL.
                ExpressWebJsApi.startFragmentUrl(this, ApiConfig.instance.baseUrl + "t3-cc-webapp/#/customer/prePayRefund")
                SensorAnalyticsAPI.instance
                SensorAnalyticsAPI.SingletonHolder.instance.trackEvent("C_OrderCancel_PrepaymentClick", null, false, true)
            }
            R.id.tv_cancel_rule -> {
                // The rules URL is built from the current order detail, which is passed as is even
                // when it is null.
                ExpressWebJsApi.startFragmentUrl(this, OrderTypes.buildAreaUrl(extendDelegate.orderDetail))
                TrackDataAPI.instance().track("02", "0199.024.002.007")
            }
        }
        // Runs for every clicked id, after the matching branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Despite its name this also shows views: advance pay is visible only when isAdvance() is
     * true, and the rule entry and cancel info container are hidden only for enterprise orders.
     */
    private fun hideMessageView(info: ExpressOrderDetailEntity) {
        advancePayView.visibility = if (info.isAdvance()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        cancelRuleView.visibility = if (info.isEnterpriseOrder) {
            View.GONE
        } else {
            View.VISIBLE
        }
        cancelInfoContainer.visibility = if (info.isEnterpriseOrder) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Whether this fragment is selectable is decided entirely by DefaultChecker.
     */
    override fun isSelectable(): Boolean = DefaultChecker.canProceed(this)

    override fun onDestroy() {
        GuardState.handler?.let { handler ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // Banners are cleared after super.onDestroy; the safe call skips this when the banner view
        // was never found.
        super.onDestroy()
        msgBannerView?.clearBanners()
    }

    companion object {
        /**
         * Log tag used by every logDefault call in this class.
         */
        private const val TAG = "DalraVanCancelFragment"
    }

}
