/*
 * Handles the network callbacks for the insurance request and reports them to the
 * InsurancePresenter's view. onStart shows a loading indicator with an empty message, and
 * onComplete hides it. onSuccess closes the InsuranceDialog only when the code is 200 and passes
 * any other code to onError. Each handler first runs the shared PendingRequestHolder check.
 */
package app.home.dialog

import app.net.callback.NetCallback
import com.briletia.passenger.home.dialog.InsurancePresenter
import guard.PendingRequestHolder

class InsuranceCallback(val presenter: InsurancePresenter) : NetCallback<String> {
    override fun onComplete(tag: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // A null view, for example once the dialog has gone, is skipped through the safe call.
        presenter.view?.dismissLoading()
    }

    override fun onStart(tag: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The empty message shows the loading indicator without any text.
        presenter.view?.showLoadingWithMessage("")
    }

    override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        data as String?
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // With no view attached, neither the success path nor the error path runs.
        if (presenter.view != null) {
            // Only code 200 counts as success. A code such as 500 goes to onError with the same
            // tag and message.
            if (code == 200) {
                // The cast assumes the presenter's view is an InsuranceDialog. Any other view type
                // throws here.
                val dialog = presenter.view as InsuranceDialog
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                dialog.dismiss()
            } else {
                // onError here only runs the pending-state check, so a non-200 reply shows nothing
                // to the user from this class.
                this.onError(tag, code, message)
            }
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }
}
