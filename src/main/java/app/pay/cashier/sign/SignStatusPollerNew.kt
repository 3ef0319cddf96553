package app.pay.cashier.sign

import com.briletia.passenger.pay.common.presenter.PaymentCashierPresenterNew
import io.reactivex.functions.Consumer

/**
 * Each tick of the cashier's sign polling asks for the sign status of the channel again.
 */
class SignStatusPollerNew(
    private val presenter: PaymentCashierPresenterNew,
    private val payChannel: Int
) : Consumer<Long> {
    override fun accept(tick: Long) {
        presenter.querySignStatus(payChannel)
    }
}
