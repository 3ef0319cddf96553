/*
 * Receives the response to a pay-sign request for one PaySignEntity and reports it to the
 * presenter's view. onStart shows a loading dialog that onComplete dismisses, and onError shows
 * the message as a toast. On code 200, onSuccess stores the entity as pending through the
 * presenter and passes the channel and response to onSignResult. Each callback first settles any
 * request held in PendingRequestHolder, failing it with code 1 in modes "0" to "4" or clearing it
 * under the shared lock.
 */
package app.wallet.openpass.pay

import f.j.init.AppContext
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.PaySignEntity
import com.briletia.passenger.wallet.entity.T3NetComNoPassSignEntity
import com.briletia.passenger.wallet.fragment.T3OpenPassPayPresenter
import guard.PendingRequestHolder

class SignPayCallback(private val presenter: T3OpenPassPayPresenter, private val entity: PaySignEntity) : NetCallback<T3NetComNoPassSignEntity> {

    override fun onStart(tag: String) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        presenter.view?.showLoading(AppContext.getContext().getString(R.string.payment_sign_jumping), true)
    }

    override fun onError(tag: String, code: Int, message: String) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    pass.onFail(arrayOf(1))
                    PassengerUtils.showShortText(message)
                    return
                }
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        PassengerUtils.showShortText(message)
    }

    override fun onSuccess(tag: String, code: Int, o: T3NetComNoPassSignEntity?, msg: String) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        val item = o as T3NetComNoPassSignEntity?

        val pass2 = PendingRequestHolder.callback
        if (pass2 != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass2.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        if (presenter.view != null) {
            if (code == 200) {
                // The entity is saved before onSignResult, so the pending entity is already stored
                // when the view handles the result.
                T3OpenPassPayPresenter.savePendingSignEntity(presenter, entity)
                // item may be null here, and it is passed to onSignResult unchanged.
                presenter.view?.onSignResult(entity.payChannel, item)
            } else {
                // Non-200 codes reuse onError with msg, so they produce the same toast as a failed
                // request.
                onError(tag, code, msg)
            }
        }
    }

    override fun onComplete(tag: String) {
        val pass = PendingRequestHolder.callback
        if (pass != null) {
            when(PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pass.onFail(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.callback = null }
            }
        }

        presenter.view?.dismissLoadingDialog()
    }


}
