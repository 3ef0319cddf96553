package cashier.paytype.ui

import com.briletia.passenger.pay.payment.shop.MallPaymentActivity

/**
 * Posted while the mall cashier is not measured yet: once laid out, the empty/loading view takes
 * the height of the order detail it stands in for, so the panel keeps its size between the two.
 */
class PaymentHeightUpdater(private val activity: MallPaymentActivity) : Runnable {
    override fun run() {
        val height = activity.detailInfoLayout.height
        val emptyView = activity.emptyView ?: return
        if (height > 0) {
            emptyView.layoutParams.height = height
            emptyView.requestLayout()
        }
    }
}
