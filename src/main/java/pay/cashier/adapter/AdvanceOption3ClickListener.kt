/*
 * Click handler for an advance-payment option that passes code 3, with its type and bean, to the
 * adapter's select listener.
 */
package pay.cashier.adapter

import android.view.View
import com.briletia.passenger.pay.entity.PaymentAdvanceTypeBean
import com.briletia.passenger.pay.views.PaymentAdvanceView

internal class AdvanceOption3ClickListener(
    private val holder: AdvancePaymentAdapter,
    private val type: Int, private val bean: PaymentAdvanceTypeBean) : View.OnClickListener {
    override fun onClick(view: View) {
        // Fetched at click time, so nothing happens while no listener is set.
        val listener = holder.selectListener
        if (null != listener) {
            (listener as PaymentAdvanceView).selectPayType(
                3,
                type,
                bean
            )
        }
    }
}
