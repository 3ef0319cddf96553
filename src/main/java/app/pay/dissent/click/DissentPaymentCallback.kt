/*
 * Network callback for a dissent payment request that moves a presenter's view through the request
 * lifecycle. onStart shows a loading indicator and onComplete dismisses it. onSuccess with status
 * 200 passes the stored position to the step listener, while any other status, or onError itself,
 * shows the server message through PassengerUtils.showShortText. Each callback first runs the
 * GuardState block, which calls the shared reporter for modes "0" to "4" and otherwise sets it to
 * null under GuardState.lock; once the reporter is cleared, later blocks in every callback skip
 * reporting. The view is read through presenter.view on each call, so UI steps are skipped while
 * no view is attached.
 */
package app.pay.dissent.click

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.pay.payment.express.dissentorder.fragment.DissentPaymentPresenter
import guard.GuardState

/**
 * Holds the presenter whose view is updated and the step index reported on a 200 response;
 * position is fixed at construction, so reporting a different step needs a new callback.
 */
class DissentPaymentCallback(
    private val presenter: DissentPaymentPresenter,
    private val position: Int
): NetCallback<Any> {

    override fun onComplete(s: String) {
        // Report to the guard hook for known modes, otherwise clear the hook
        GuardState.reporter?.let {
            // Mode is read once per block, so the branch taken matches the value seen at that
            // moment even if the shared mode changes while the block runs.
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        // The shared reporter is cleared while holding GuardState.lock, so this
                        // write is serialized with other code that locks on it; the let above
                        // keeps its own reference, so the current block finishes without reading
                        // the field again.
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        // Undoes the loading shown by onStart; when no view is attached nothing happens.
        presenter.view?.dismissLoading()
    }

    override fun onError(s: String, i: Int, message: String) {
        GuardState.reporter?.let {
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        // With a view attached, the guard block runs a second time before the message is shown;
        // with no view, the elvis branch below still shows the message, so the error text is not
        // lost when the view is detached.
        presenter.view?.run {
            GuardState.reporter?.let {
                val token = GuardState.mode
                run {
                    when (token) {
                        "0" -> {
                            it.report(arrayOf(1))
                        }
                        "1" -> {
                            it.report(arrayOf(1))
                        }
                        "2" -> {
                            it.report(arrayOf(1))
                        }
                        "3" -> {
                            it.report(arrayOf(1))
                        }
                        "4" -> {
                            it.report(arrayOf(1))
                        }
                        else -> {
                            synchronized(GuardState.lock) {
                                GuardState.reporter = null
                            }
                        }
                    }
                }
            }
            PassengerUtils.showShortText(message)
        } ?: PassengerUtils.showShortText(message)
    }

    override fun onStart(s: String) {
        GuardState.reporter?.let {
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        // Empty text shows the loading indicator without a caption.
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(s: String, i: Int, o: Any?, message: String) {
        GuardState.reporter?.let {
            val token = GuardState.mode
            run {
                when (token) {
                    "0" -> {
                        it.report(arrayOf(1))
                    }
                    "1" -> {
                        it.report(arrayOf(1))
                    }
                    "2" -> {
                        it.report(arrayOf(1))
                    }
                    "3" -> {
                        it.report(arrayOf(1))
                    }
                    "4" -> {
                        it.report(arrayOf(1))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.reporter = null
                        }
                    }
                }
            }
        }
        // Only status 200 counts as success; any other code, for example 500, is handed with the
        // same tag and message to onError, so the user sees the message as an error.
        when (i) {
            200 -> {
                presenter.view?.run {
                    // Copies the constructor position, so a callback built with 2 reports step 2
                    // to the listener.
                    val mStep = position
                    GuardState.reporter?.let {
                        val token = GuardState.mode
                        run {
                            when (token) {
                                "0" -> {
                                    it.report(arrayOf(1))
                                }
                                "1" -> {
                                    it.report(arrayOf(1))
                                }
                                "2" -> {
                                    it.report(arrayOf(1))
                                }
                                "3" -> {
                                    it.report(arrayOf(1))
                                }
                                "4" -> {
                                    it.report(arrayOf(1))
                                }
                                else -> {
                                    synchronized(GuardState.lock) {
                                        GuardState.reporter = null
                                    }
                                }
                            }
                        }
                    }
                    // The safe call means a response of 200 changes no step when no listener is
                    // set.
                    listener?.onStepChanged(mStep)
                }
            }
            else -> onError(s, i, message)
        }
    }

}
