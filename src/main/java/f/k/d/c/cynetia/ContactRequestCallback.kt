/*
 * Handles the contact request for T3CyneTiaPresenter, showing a loading dialog on start and
 * dismissing it on completion through the presenter's view. A 200 response with a body has its
 * contact mobiles decrypted by MobileCryptoUtils before the entity reaches view.getContact. Other
 * codes are shown as a short toast of the message through onError. Each event first signals or
 * clears the shared PendingRequestHolder guard.
 */
package f.k.d.c.cynetia

import guard.GuardState
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.business.cynetia.T3CyneTiaPresenter
import app.net.callback.NetCallback
import app.util2.MobileCryptoUtils
import app.util2.PassengerUtils
import app.util2.showShortText
import guard.PendingRequestHolder

class ContactRequestCallback(private val presenter: T3CyneTiaPresenter) : NetCallback<T3ContactEntity> {

    override fun onComplete(tag: String) {
        if (currentGuard() != null) {
            applyGuard()
        }
        // The view is read from the presenter on every event and may be null, in which case the
        // dialog step is skipped.
        val view = presenter.view
        if (view != null) {
            view.dismissDialogLoading()
        }
    }

    override fun onError(tag: String, errorCode: Int, msg: String) {
        if (currentGuard() != null) {
            applyGuard()
            PassengerUtils.showShortText(msg)
            return
        }
        PassengerUtils.showShortText(msg)
    }

    override fun onStart(tag: String) {
        if (currentGuard() != null) {
            applyGuard()
        }
        val view = presenter.view
        if (view != null) {
            view.showDialogLoading("")
        }
    }

    override fun onSuccess(tag: String, errorCode: Int, response: T3ContactEntity?, msg: String) {
        if (currentGuard() != null) {
            applyGuard()
        }
        val entity: T3ContactEntity? = response as T3ContactEntity?
        if (currentGuard() != null) {
            applyGuard()
        }
        val view = presenter.view
        if (view != null) {
            if (errorCode == 200) {
                // A 200 response with a null entity does nothing, so the view is never called with
                // missing data.
                if (entity != null) {
                    MobileCryptoUtils.decryptContactMobiles(entity)
                    view.getContact(entity)
                }
            } else {
                // Non-200 codes reach onError only while a view exists, so with no view the error
                // message is not shown.
                onError(tag, errorCode, msg)
            }
        }
    }
}

private fun currentGuard(): GuardState? = PendingRequestHolder.state

// Signals the shared guard for the known modes, otherwise clears it.
private fun applyGuard() {
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.signal(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.state = null
        }
    }
}
