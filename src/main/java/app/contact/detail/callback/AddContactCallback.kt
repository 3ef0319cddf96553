/*
 * Passes the result of an add-contact network request to the contact detail presenter's view.
 * onSuccess counts only code 200 with a view attached as success. Any other outcome goes through
 * onError, which sends three error codes to requestAddFail and all others to requestFail. Every
 * callback first runs the shared PendingRequestHolder step, so that holder is read on start,
 * success, error and completion alike.
 */
package app.contact.detail.callback

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailPresenter

/**
 * The presenter is held only to reach its nullable view, and every view call is a safe call, so
 * the UI part does nothing once the view is gone.
 */
internal class AddContactCallback(private val presenter: T3ContactDetailPresenter) : NetCallback<String> {
    override fun onSuccess(tag: String, code: Int, response: String?, message: String) {
        // modes "0".."4" pass the guard on, any other mode clears it
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        val userInfo = response as String?
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        // A 200 code with no view still goes to onError, where the safe calls then do nothing; any
        // non-200 code goes there with the server message as the error text.
        if (code == 200 && presenter.view != null) {
            presenter.view?.addContactSuccess()
        } else {
            // Calling onError here runs the PendingRequestHolder step once more, so a failed
            // response passes through it three times before the view is told.
            this.onError(tag, code, message)
        }
    }

    override fun onError(tag: String, errorCode: Int, error: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        when (errorCode) {
            // Codes passed in from onSuccess land here too: 1033, 1024 or 1052 show through
            // requestAddFail, while, for example, a 500 falls to requestFail.
            1033, 1024, 1052 -> presenter.view?.requestAddFail(error)
            else -> presenter.view?.requestFail(error)
        }
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
    }

    override fun onStart(tag: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
    }
}
