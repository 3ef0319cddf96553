/*
 * Reacts to a network request that returns a T3ContactEntity for ExpressCyneTiaPresenter: it shows
 * the loading dialog on start, hides it on completion, hands a 200 result to the view and reports
 * other codes as a short message. Every callback first runs releasePendingRequest on the shared
 * PendingRequestHolder state.
 */
package express.cynetia.callback

import app.net.callback.NetCallback
import app.util2.MobileCryptoUtils
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.module.brivitia.detail.cynetia.ExpressCyneTiaPresenter
import guard.PendingRequestHolder

class ContactShareCallback(private val presenter: ExpressCyneTiaPresenter) : NetCallback<T3ContactEntity> {
    override fun onStart(tag: String) {
        releasePendingRequest()
        val view = presenter.view
        if (view != null) {
            view.showDialogLoading("")
        }
    }

    override fun onSuccess(tag: String, code: Int, data: T3ContactEntity?, message: String) {
        releasePendingRequest()
        // Calling it twice dispatches the request twice in modes "0" to "4"; in other modes the
        // first call clears it and the second returns at once.
        releasePendingRequest()
        val view = presenter.view
        if (view != null) {
            if (code == 200) {
                if (data != null) {
                    // The data goes through decryptContactMobiles before the view's getContact
                    // receives it; a 200 with null data does nothing.
                    MobileCryptoUtils.decryptContactMobiles(data)
                    view.getContact(data)
                }
            } else {
                // Non-200 codes reuse onError, so they are only reported while the view is
                // attached.
                onError(tag, code, message)
            }
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        releasePendingRequest()
        PassengerUtils.showShortText(message)
    }

    override fun onComplete(tag: String) {
        releasePendingRequest()
        val view = presenter.view
        if (view != null) {
            view.dismissDialogLoading()
        }
    }

    // Dispatches the shared pending request in states "0".."4", otherwise clears it.
    private fun releasePendingRequest() {
        val request = PendingRequestHolder.request ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> request.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.request = null
            }
        }
    }
}
