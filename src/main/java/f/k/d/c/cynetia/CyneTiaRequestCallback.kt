/*
 * Handles the share request for T3CyneTiaPresenter, where only the response code decides the
 * outcome. A 200 code calls view.shareSuccess, and any other code is shown as a short toast
 * through onError. Start and completion show and dismiss the loading dialog on the presenter's
 * view, and each event first signals or clears the shared PendingRequestHolder guard.
 */
package f.k.d.c.cynetia

import guard.GuardState
import com.briletia.passenger.business.cynetia.T3CyneTiaPresenter
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import guard.PendingRequestHolder

class CyneTiaRequestCallback(private val presenter: T3CyneTiaPresenter) : NetCallback<String> {

    override fun onComplete(tag: String) {
        if (currentGuard() != null) {
            applyGuard()
        }
        val view = presenter.view
        if (view != null) {
            view.dismissDialogLoading()
        }
    }

    /**
     * Both branches show msg as a short toast; when a guard is present, it is signalled or cleared
     * first.
     */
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

    override fun onSuccess(tag: String, errorCode: Int, response: String?, msg: String) {
        if (currentGuard() != null) {
            applyGuard()
        }
        val str: String? = response as String?
        if (currentGuard() != null) {
            applyGuard()
        }
        // With no view attached to the presenter, neither success nor error is reported; for
        // example, a 500 code then shows no toast.
        val view = presenter.view
        if (view != null) {
            if (errorCode == 200) {
                view.shareSuccess()
            } else {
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
