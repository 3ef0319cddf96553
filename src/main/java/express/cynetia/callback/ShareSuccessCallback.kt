/*
 * Reacts to a share request that returns a String for ExpressCyneTiaPresenter: it shows a loading
 * dialog on start, hides it on completion, tells the view about a 200 result through shareSuccess
 * and reports other codes as a short message. Every callback first runs releasePendingRequest.
 */
package express.cynetia.callback

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.module.brivitia.detail.cynetia.ExpressCyneTiaPresenter
import guard.PendingRequestHolder

class ShareSuccessCallback(private val presenter: ExpressCyneTiaPresenter) : NetCallback<String> {
    override fun onStart(tag: String) {
        releasePendingRequest()
        val view = presenter.view
        if (view != null) {
            view.showDialogLoading("")
        }
    }

    override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
        releasePendingRequest()
        releasePendingRequest()
        val view = presenter.view
        // With no attached view nothing happens, not even the error message for a non-200 code.
        if (view != null) {
            if (code == 200) {
                // The String data is not read; only the code decides success.
                view.shareSuccess()
            } else {
                onError(tag, code, message)
            }
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        releasePendingRequest()
        PassengerUtils.showShortText(message)
    }

    override fun onComplete(tag: String) {
        // Dismisses the dialog that onStart showed, with the same null check on the view.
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
