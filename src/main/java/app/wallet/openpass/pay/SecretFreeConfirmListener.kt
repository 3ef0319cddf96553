/*
 * Acts when the secret-free confirmation dialog is dismissed. After the GuardState check, it
 * closes the dialog with its animation. If a sign entity was supplied, it stores that entity on
 * the presenter and requests the secret-free string for the entity's pay channel, handing the
 * response to SignPayCallback.
 */
package app.wallet.openpass.pay

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.wallet.entity.PaySignEntity
import app.net.client.NetRequestHandler
import guard.PendingRequestHolder

class SecretFreeConfirmListener(
    private val host: OpenPassPayFragment,
    private val signEntity: PaySignEntity?
) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        val entity = signEntity
        // Forward to the pending callback for the known flags, otherwise clear it
        val httpStubs = PendingRequestHolder.GuardState.callback
        if (httpStubs != null) {
            when (PendingRequestHolder.GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    httpStubs.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        dialog.dismissWithAnimation()
        val presenter = host.presenter
        // With a null entity, only the dialog is closed and no request is sent.
        if (entity != null) {
            // The entity reaches the presenter before the request goes out, and SignPayCallback
            // also receives it directly.
            presenter.pendingSignEntity = entity
            val payChannel = entity.payChannel
            val modelNetMap = ModelNetMap("passenger/v1/pay/getSecretFreeString", presenter.netGroup)
            modelNetMap.put("secretFreeType", payChannel)
            NetRequestHandler.getProvider(null).request(modelNetMap, SignPayCallback(presenter, entity))
        }
    }
}
