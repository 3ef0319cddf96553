/*
 * Reacts to the response of the pay-priority request sent by PriorityClickListener, and shows
 * loading on the presenter's view while the request runs. On code 200 with a view attached, it
 * moves on to presenter.requestSignInfo(). Any other code goes to onError, which toasts the s2
 * text, and onComplete hides the loading. Like the other callbacks in this package, each method
 * first runs the GuardState check: it dispatches the pending callback for flags "0" to "4" and
 * clears it otherwise.
 */
package app.wallet.openpass.pay

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.wallet.fragment.T3OpenPassPayPresenter
import guard.PendingRequestHolder

/**
 * Holds only the presenter. The request parameters live in the ModelNetMap that
 * PriorityClickListener builds before passing this callback in.
 */
class PriorityCallback(
    private val presenter: T3OpenPassPayPresenter
) : NetCallback<String> {
    override fun onComplete(message: String) {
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
        if (presenter.view != null) {
            presenter.view!!.dismissLoading()
        }
    }

    override fun onError(message: String, code: Int, errorMessage: String) {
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
        // errorMessage is toasted without checking presenter.view, so a toast can appear after the
        // view is gone.
        PassengerUtils.showShortText(errorMessage)
    }

    override fun onSuccess(message: String, code: Int, entity: String?, s2: String) {
        var httpStubs = PendingRequestHolder.GuardState.callback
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
        // This is the same second read as in PassGuideCallback. It usually finds null when the
        // first block took the clearing branch.
        httpStubs = PendingRequestHolder.GuardState.callback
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
        // With no view attached, neither the follow-up request nor the error toast happens. With a
        // view and a non-200 code, the toast and another guard check run inside this call through
        // onError.
        if (presenter.view != null) {
            if (code == 200) {
                // On success, the next step is left to the presenter; this callback does nothing
                // else with the String entity.
                presenter.requestSignInfo()
            } else {
                onError(message, code, s2)
            }
        }
    }

    override fun onStart(message: String) {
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
        if (presenter.view != null) {
            presenter.view!!.showLoadingWithText("")
        }
    }
}
