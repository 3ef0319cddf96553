/*
 * Opens the rights-selection web page when the rights row is tapped, unless a privilege deduction
 * is already applied. At each checkpoint it settles any pending task in PendingRequestHolder. It
 * reads the order and the selected card from the PaymentCashierLayout and disables the layout's
 * refresh. It then opens RightsRoutes.chooseRightsUrl with the built query from the
 * ExpressPaymentFragment's activity.
 */
package pay.cashier.adapter

import android.text.TextUtils
import android.view.View
import app.log.logDefault
import app.order.util.ActivityNavigator
import app.util.CommonHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder
import pay.route.rights.RightsRoutes
import app.pay.express.callback.ExpressPaymentFragment

/**
 * 权益列表
 */
class RightsListClickListener(val presenter: CashierAdapter) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 有待处理任务时按状态派发，否则清空
        if (PendingRequestHolder.pendingTask != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingTask.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingTask = null }
            }
        }
        if (presenter.listener != null) {
            // A true privilegeDeductFlag skips navigation entirely. presenter.cashierBean must be
            // non-null at this point.
            if (!presenter.cashierBean!!.privilegeDeductFlag) {
                // presenter.listener must be a PaymentCashierLayout, or this cast throws.
                val css = presenter.listener as PaymentCashierLayout
                if (PendingRequestHolder.pendingTask != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingTask.dispatch(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingTask = null }
                    }
                }
                val cashierBean = css.getPaymentBean()
                // Navigation requires both a non-empty orderUuid and a non-null cashierListener.
                if (cashierBean != null && !TextUtils.isEmpty(cashierBean.orderUuid)) {
                    if (css.cashierListener != null) {
                        // The disable-refresh flag is set before the page opens, and this listener
                        // never resets it.
                        css.setDisableRefreshFlag(true)
                        val params = StringBuilder()
                        // The orderUuid is sent as routePlanId and the privilege uuid as cardUuid.
                        // For example, order A1, card K2 and pay type 3 give
                        // "?routePlanId=A1&cardUuid=K2&payChanel=3", while type -1 leaves
                        // payChanel empty.
                        params.append("?routePlanId=").append(cashierBean.orderUuid)
                                .append("&cardUuid=").append(css.getPrivilegeUuid())
                                .append("&payChanel=").append(if (-1 == css.currentPayType) "" else css.currentPayType)
                        // cashierListener must be an ExpressPaymentFragment, or this cast throws.
                        val expressPaymentFragment = css.cashierListener as ExpressPaymentFragment
                        if (PendingRequestHolder.pendingTask != null) {
                            when (PendingRequestHolder.mode) {
                                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingTask.dispatch(arrayOf(1))
                                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingTask = null }
                            }
                        }
                        // 跳转选择权益页面
                        if (expressPaymentFragment.activity != null) {
                            val jumpUrl = CommonHelper.buildTwoStrings(StringBuilder(), RightsRoutes.chooseRightsUrl, params.toString())
                            logDefault("pay_end", "jumpToRightsList--url = $jumpUrl")
                            // Opens with 200 as the third argument, where CouponClickListener uses
                            // 100 on the same call.
                            ActivityNavigator.openWebPage(expressPaymentFragment.activity, jumpUrl, 200)
                        }
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
