/*
 * Passes the result of an update-contact network request to the contact detail presenter's view.
 * onSuccess calls updateContactSuccess only when the code is 200 and a view is attached. Every
 * other case goes through onError, which picks requestAddFail for three codes and requestFail for
 * the rest. Each callback opens with the shared PendingRequestHolder step, so the holder's guard
 * and mode are read at every stage of the request.
 */
package app.contact.detail.callback

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailPresenter

/**
 * Only the presenter's nullable view is used, always through safe calls, so results that arrive
 * after the view is gone change nothing on screen.
 */
internal class UpdateContactCallback(private val presenter: T3ContactDetailPresenter) : NetCallback<String> {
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
        // Both conditions must hold; a 200 with no view is sent to onError, where nothing is
        // shown, and a non-200 carries the server message as the error.
        if (code == 200 && presenter.view != null) {
            presenter.view?.updateContactSuccess()
        } else {
            // This path repeats the PendingRequestHolder step inside onError, after the two runs
            // already made in onSuccess.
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
            // The same three codes as in the add flow map to requestAddFail here; a code such as
            // 401 from onSuccess would reach requestFail instead.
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
