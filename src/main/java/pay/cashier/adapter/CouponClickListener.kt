/*
 * Handles a tap on a cashier coupon row. It first settles any pending task in
 * PendingRequestHolder. It then checks that the row is a usable coupon row that has not been
 * deducted yet. From the order, the chosen coupon and the current pay type it builds a query
 * string. It picks a coupon-choice URL by the business line of the payment fragment's delegate and
 * opens that URL as a web page from the fragment's activity. The Sensors click hook runs last on
 * every path.
 */
package pay.cashier.adapter

import android.text.TextUtils
import android.view.View
import app.config.ApiConfig
import app.log.logDefault
import app.order.util.ActivityNavigator
import app.util.CommonHelper
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder
import pay.route.detail.DetailRoutes
import pay.route.rights.RightsRoutes
import app.pay.express.callback.ExpressPaymentFragment

/**
 * 收银台选择优惠券
 */
class CouponClickListener(val presenter: CashierAdapter,
                          val item: CashierItemBean,
                          val coupon: CashierItemBean.CouponBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 有待处理任务时按状态派发，否则清空
        if (PendingRequestHolder.pendingTask != null) {
            // Modes "0" through "4" dispatch the pending task with a one-element array holding 1.
            // Any other mode drops the task while holding PendingRequestHolder.lock. The same
            // block runs again at each later checkpoint, so a task set in between is settled too.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingTask.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingTask = null }
            }
        }
        // 优惠券跳转
        if (presenter.listener != null) {
            // Only rows whose title contains "优惠券" go on, except the exact title "优惠券已抵扣". The
            // title must be non-null here.
            if (item.itemTitle!!.contains("优惠券") && "优惠券已抵扣" != item.itemTitle) {
                // For a coupon flagged as unusable, the click does nothing more than the final
                // tracking hook.
                if (!coupon.cannotUseCouponFlag) {
                    // The tracking event fires before the navigation checks below, so it is sent
                    // even when no page opens.
                    TrackDataAPI.instance().track("02", "0199.023.002.001")
                    // presenter.listener must be a PaymentCashierLayout, or this cast throws.
                    val css = presenter.listener as PaymentCashierLayout
                    if (PendingRequestHolder.pendingTask != null) {
                        when (PendingRequestHolder.mode) {
                            "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingTask.dispatch(arrayOf(1))
                            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingTask = null }
                        }
                    }
                    val cashierBean = css.getPaymentBean()
                    // Navigation needs a payment bean with a non-empty orderUuid and a non-null
                    // cashierListener. Otherwise nothing opens.
                    if (cashierBean != null && !TextUtils.isEmpty(cashierBean.orderUuid) && css.cashierListener != null) {
                        // This listener sets the layout's disable-refresh flag before the page
                        // opens and never clears it itself.
                        css.setDisableRefreshFlag(true)
                        val params = StringBuilder()
                        params.append("?orderUuid=").append(cashierBean.orderUuid)
                                .append("&couponId=").append(css.getCouponId())
                        // A currentPayType of -1 becomes an empty value. For example, order A1,
                        // coupon C9 and type -1 give "?orderUuid=A1&couponId=C9&payChanel=".
                        params.append("&payChanel=").append(if (-1 == css.currentPayType) "" else css.currentPayType)
                        // cashierListener must be an ExpressPaymentFragment, or this cast throws.
                        val expressPaymentFragment = css.cashierListener as ExpressPaymentFragment
                        if (PendingRequestHolder.pendingTask != null) {
                            when (PendingRequestHolder.mode) {
                                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingTask.dispatch(arrayOf(1))
                                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingTask = null }
                            }
                        }
                        if (expressPaymentFragment.activity != null) {
                            val expressDelegate = expressPaymentFragment.extendDelegate
                            // 优惠券url
                            var jumpCouponUrl: String = CommonHelper.buildTwoStrings(StringBuilder(), RightsRoutes.chooseCouponUrl, params.toString())
                            if (expressDelegate == null) {
                                logDefault("pay_end", "getCouponH5Url--dalraVanDelegate is null")
                            } else {
                                // Branches on the enum ordinal of the car type resolved from the
                                // delegate's businessLine.
                                when (CarType.getCarType(expressDelegate.businessLine).ordinal) {
                                    1 -> {
                                        // Ordinal 1 builds the URL from the configured base URL
                                        // plus a fixed special.html hash route, followed by the
                                        // query.
                                        jumpCouponUrl = ApiConfig.instance.baseUrl + "t3-passenger/"
                                        jumpCouponUrl = jumpCouponUrl + "special.html#/choose-coupon" + params.toString()
                                    }
                                    2 -> {
                                        // Ordinal 2 appends adCode only when non-empty and
                                        // payOrderType only when positive, then uses
                                        // DetailRoutes.chooseCouponUrl. For example, area "320100"
                                        // with payStyle 0 adds only "&adCode=320100".
                                        val areaCode = expressDelegate.areaCode
                                        if (!TextUtils.isEmpty(areaCode)) {
                                            params.append("&adCode=").append(areaCode)
                                        }
                                        val payStyle = expressDelegate.payStyle
                                        if (payStyle > 0) {
                                            params.append("&payOrderType=").append(payStyle)
                                        }
                                        jumpCouponUrl = CommonHelper.buildTwoStrings(StringBuilder(), DetailRoutes.chooseCouponUrl, params.toString())
                                    }
                                }
                            }
                            logDefault("pay_end", "jumpToCouponList--url = $jumpCouponUrl")
                            // Opens the chosen URL with 100 as the third argument, where
                            // RightsListClickListener passes 200 on the same call.
                            ActivityNavigator.openWebPage(expressPaymentFragment.activity, jumpCouponUrl, 100)
                        }
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
