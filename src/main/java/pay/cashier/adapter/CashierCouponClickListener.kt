/*
 * Handles taps on a cashier list row. Only rows whose title contains the coupon label react, and a
 * row whose title is exactly the deducted label is ignored. Otherwise the handler records a
 * tracking event and sets the cashier view's jump-control flag. It then passes a query string with
 * the order id, coupon id and selected channel to the view's pay callback.
 */
package pay.cashier.adapter

import android.text.TextUtils
import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.pay.entity.CashierItemBean
import com.briletia.passenger.pay.views.PaymentCashierView

internal class CashierCouponClickListener(
    private val holder: CashierItemAdapter,
    private val item: CashierItemBean) : View.OnClickListener {
    override fun onClick(view: View) {
        val listener = holder.listener
        if (null != listener && "优惠券" in item.itemTitle!!) {
            if (item.itemTitle == "优惠券已抵扣") {
                return
            }
            TrackDataAPI.instance().track("02", "0199.023.002.001")
            val mPayment = listener as PaymentCashierView?
            if (mPayment?.getCashierBean() != null && !TextUtils.isEmpty(
                    mPayment!!.getCashierBean()!!.orderUuid
                ) && null != mPayment.payCallback
            ) {
                mPayment!!.setControlJumpFlag(true)
                // A selectedPayChannel of -1 leaves payChanel empty; for example, order A, coupon
                // 5 and channel 2 give ?orderUuid=A&couponId=5&payChanel=2.
                val url =
                    "?orderUuid=" + mPayment!!.getCashierBean()!!.orderUuid + "&couponId=" + mPayment.getCouponId() + "&payChanel=" +
                            if (-1 == mPayment.selectedPayChannel) "" else mPayment.selectedPayChannel
                mPayment.payCallback!!.showMessage(url)
            }
        }
    }
}
