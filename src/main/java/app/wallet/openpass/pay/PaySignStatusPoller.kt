/*
 * Runs on each tick of a counter stream to poll the sign status of one pay channel for
 * T3OpenPassPayPresenter. Each tick below 10 shows a countdown in the loading dialog and sends a
 * getSignStatusByChannel request, whose reply goes to OpenPassPayCallback2. If the presenter is
 * paused, polling stops and the view gets the channel with a null entity. From tick 10 on, polling
 * stops, loading is dismissed and a TipsDialog built with DelayedTaskRunner for payMode is shown.
 */
package app.wallet.openpass.pay

import f.j.init.AppContext
import app.net.client.NetRequestHandler
import app.wallet.paytips.TipsDialog
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.fragment.T3OpenPassPayPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

class PaySignStatusPoller(
    val presenter: T3OpenPassPayPresenter,
    val payChannel: Int,
    val payMode: Int
) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(value: Any) {
        // The value must be a Long tick count; any other type throws on the cast.
        val it = value as Long
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Both stop branches call destroyDispose and drop pendingSignEntity before they touch the
        // view.
        if (presenter.paused) {
            presenter.destroyDispose()
            presenter.pendingSignEntity = null
            presenter.view?.apply {
                onSignStatusChanged(payChannel, null)
            }
        } else if (it >= 10) {
            presenter.destroyDispose()
            presenter.pendingSignEntity = null
            presenter.view?.also { view ->
                if (GuardState.callback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                view.dismissLoadingDialog()
                // view.context must be non-null here, or the !! throws.
                TipsDialog(view.context!!, DelayedTaskRunner(view, payMode)).show()
            }
        } else {
            // Seconds left in the countdown: tick 0 shows 10 and tick 9 shows 1.
            val second = 10 - it.toInt()
            presenter.view?.apply {
                if (second > 0)
                    showLoading(
                        AppContext.getContext().getString(R.string.payment_sign_signing, second.toString()),
                        false
                    )
            }
            val option = ModelNetMap(
                "passenger/v1/pay/getSignStatusByChannel",
                presenter.netGroup
            )
            // Only the channel is sent as a parameter; the endpoint path and presenter.netGroup go
            // into the ModelNetMap itself.
            option.put("payOrderChannel", payChannel)
            NetRequestHandler.getInstance(null).request(
                option,
                OpenPassPayCallback2(presenter, payChannel)
            )
        }
    }
}
