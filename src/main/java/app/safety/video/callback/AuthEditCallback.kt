/*
 * Handles the result of an auth-edit request for the safe-video detail presenter. Each hook first
 * runs checkPendingGuard. A 200 code tells the presenter's view that the edit succeeded, and any
 * other code is routed into onError. onError shows the message as a short toast and tells the view
 * that the edit failed.
 */
package app.safety.video.callback

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.safety.videoauth.presenter.T3SafeVideoDetailPresenter

class AuthEditCallback(val presenter: T3SafeVideoDetailPresenter) : NetCallback<Boolean> {

    override fun onStart(requestTag: String) {
        checkPendingGuard()
    }

    override fun onComplete(requestTag: String) {
        checkPendingGuard()
    }

    override fun onSuccess(requestTag: String, code: Int, data: Boolean?, message: String) {
        checkPendingGuard()
        checkPendingGuard()
        // With no view, nothing more happens, not even the toast for a non-200 code. A direct
        // onError call still shows the toast.
        if (presenter.view != null) {
            if (code == 200) {
                presenter.view?.authEditSuccess()
            } else {
                onError(requestTag, code, message)
            }
        }
    }

    override fun onError(requestTag: String, code: Int, message: String) {
        checkPendingGuard()
        PassengerUtils.showShortText(message)
        presenter.view?.authEditError()
    }
}

/**
 * Dispatches to the pending guard for modes "0".."4", otherwise clears it.
 */
private fun checkPendingGuard() {
    if (PendingRequestHolder.guard != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.guard = null
            }
        }
    }
}
