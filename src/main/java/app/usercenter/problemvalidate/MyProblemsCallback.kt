/*
 * Drives the presenter's view through one network request whose payload is a string. onStart shows
 * the loading dialog and onComplete dismisses it. onSuccess calls setMyProblemsSuccess for code
 * 200 and otherwise routes to onError, which shows errorMsg as a short text. Each view step is
 * skipped while the presenter has no view, so a result that arrives after the view is gone changes
 * nothing on screen. Every callback first posts 1 to PendingRequestHolder's callback when mode is
 * "0" to "4", or clears that callback under its lock.
 */
package app.usercenter.problemvalidate

import app.util2.showShortText
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidatePresenter
import guard.PendingRequestHolder

class MyProblemsCallback(val presenter: T3ProblemValidatePresenter) : NetCallback<String> {

    override fun onError(tag: String, code: Int, errorMsg: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    // Clearing under the shared lock means later checks, here and in the other
                    // callbacks, see null and skip the post.
                    PendingRequestHolder.callback = null
                }
            }
        }
        // Reached both from the network layer and from onSuccess for non-200 codes, and unlike the
        // other callbacks it does not check the presenter view.
        PassengerUtils.showShortText(errorMsg)
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (presenter.view != null) {
            presenter.view!!.dismissDialogLoading()
        }
    }

    override fun onStart(tag: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (presenter.view != null) {
            // Paired with dismissDialogLoading in onComplete, and each call checks the view
            // separately.
            presenter.view!!.showDialogLoading()
        }
    }

    override fun onSuccess(tag: String, code: Int, model: String?, errorMsg: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        val asString: String? = model as String?
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (presenter.view != null) {
            // Only code 200 counts as success; any other code reuses onError so the user sees
            // errorMsg, but because this sits inside the view check, no message appears when the
            // view is null.
            if (code == 200) {
                presenter.view!!.setMyProblemsSuccess()
            } else {
                onError(tag, code, errorMsg)
            }
        }
    }
}
