/*
 * Runs on each tick of a counter stream to poll one channel's sign status for
 * T3OpenPassPayGuidePresenter. Ticks below 10 update the sign dialog with the seconds left and
 * send a getSignStatusByChannel request, whose reply goes to SignStatusCallback. When the
 * presenter's polling flag is true, polling ends and onSignSuccess gets the channel with a null
 * entity. From tick 10 on, polling ends, the sign dialog is dismissed and a TipsDialog with
 * PayMethodCallback for payMode is shown.
 */
package app.wallet.openpass.pay

import f.j.init.AppContext
import app.net.client.NetRequestHandler
import app.wallet.paytips.TipsDialog
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.fragment.T3OpenPassPayGuidePresenter
import guard.GuardState
import io.reactivex.functions.Consumer

class SignStatusPoller(
    val guidePresenter: T3OpenPassPayGuidePresenter,
    val payChannel: Int,
    val payMode: Int
) :
    Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(value: Any) {
        // A non-Long value throws on this cast.
        val it = value as Long
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Both ending branches dispose first and clear selectedPayMethod before the view is
        // called.
        if (guidePresenter.polling) {
            guidePresenter.destroyDispose()
            guidePresenter.selectedPayMethod = null
            guidePresenter.view?.onSignSuccess(payChannel, null)
        } else if (it >= 10) {
            guidePresenter.destroyDispose()
            guidePresenter.selectedPayMethod = null
            guidePresenter.view?.also { view ->
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                view.dismissSignDialog()
                // The !! throws if the view has no context at this point.
                TipsDialog(view.context!!, PayMethodCallback(view, payMode)).show()
            }
        } else {
            // Example: tick 3 gives 7 seconds in the dialog text.
            val second = 10 - it.toInt()
            guidePresenter.view?.apply {
                if (second > 0)
                    showSignDialog(
                        AppContext.getContext().getString(R.string.payment_sign_signing, second.toString()),
                        false
                    )
            }
            val options = ModelNetMap(
                "passenger/v1/pay/getSignStatusByChannel",
                guidePresenter.netGroup
            )
            // The channel is the only request parameter added here.
            options.put("payOrderChannel", payChannel)
            NetRequestHandler.getInstance(null).request(
                options,
                SignStatusCallback(guidePresenter, payChannel)
            )
        }
    }
}
