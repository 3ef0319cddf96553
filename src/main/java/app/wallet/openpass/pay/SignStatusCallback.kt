/*
 * Handles the response of a sign-status query for one pay channel on the open-pass guide
 * presenter. On code 200 with an entity whose status is 1, it sets presenter.polling, calls
 * selectPayMethod with null, calls presenter.destroyDispose() and reports success to the view.
 * Other statuses and a null entity do nothing, and a non-200 code goes to onError. onStart,
 * onError and onComplete do nothing but the shared GuardState check. That check dispatches a
 * non-null pending callback when INITIAL_FLAG is "0" to "4" and clears it under GuardState.lock
 * otherwise.
 */
package app.wallet.openpass.pay

import app.net.callback.NetCallback
import com.briletia.passenger.wallet.entity.SignStatusEntity
import com.briletia.passenger.wallet.fragment.T3OpenPassPayGuidePresenter
import guard.PendingRequestHolder

/**
 * payChannel is handed back to the view unchanged in onSignSuccess and is never compared with the
 * entity's contents.
 */
class SignStatusCallback(
    private val presenter: T3OpenPassPayGuidePresenter,
    private val payChannel: Int
) : NetCallback<SignStatusEntity> {
    override fun onSuccess(message: String, code: Int, entity: SignStatusEntity?, s2: String) {
        // Forward to the pending callback for the known flags, otherwise clear it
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
        // Re-reads the callback. If the first block cleared it, this read finds null and skips, so
        // dispatch repeats only while the flag stays in "0" to "4".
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
        if (code == 200) {
            // Example: code 200 with status 0 leaves polling, the selection and the view
            // untouched, and nothing else happens in this call.
            if (entity != null && 1 == entity.status) {
                // A third guard check runs only on this success path, before the presenter is
                // changed.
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
                // These three presenter steps run even when no view is attached; only
                // onSignSuccess depends on the view.
                presenter.polling = true
                // Here the pay method argument is null, whereas PassGuideCallback passes the
                // chosen PayMethodEntity to the same function.
                T3OpenPassPayGuidePresenter.selectPayMethod(presenter, null)
                presenter.destroyDispose()
                if (presenter.view != null) {
                    presenter.view!!.onSignSuccess(payChannel, entity)
                }
            }
        } else {
            // onError in this class shows nothing to the user; it only repeats the guard check.
            onError(message, code, s2)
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
    }

    /**
     * Unlike onError in PassGuideCallback and PriorityCallback, this one shows no toast, so a
     * failed status query gives the user no feedback.
     */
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
    }

    override fun onComplete(message: String) {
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
    }
}
