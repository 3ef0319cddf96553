/*
 * Delivers the answer list for problem validation to the presenter's view. onStart and onComplete
 * wrap the request with showDialogLoading and dismissDialogLoading. onSuccess forwards the
 * ProblemsEntity to getProblemsListSuccess for code 200 and hands any other code to onError, which
 * shows errorMsg as a short text. The view steps do nothing while the presenter has no view, so
 * late results after the screen is gone are ignored. Before its own work, every callback posts 1
 * to PendingRequestHolder's callback when mode is "0" to "4", or otherwise clears the callback
 * under its lock.
 */
package app.usercenter.problemvalidate

import app.util2.showShortText
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import com.briletia.passenger.usercenter.entity.ProblemsEntity
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidatePresenter
import guard.PendingRequestHolder

class ProblemsCallback(val presenter: T3ProblemValidatePresenter) : NetCallback<ProblemsEntity> {

    override fun onError(tag: String, code: Int, errorMsg: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // Also called from onSuccess for non-200 codes, and it shows the message whether or not
        // the presenter still has a view.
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
            // Runs whenever a view exists at completion, even if none existed when the loading
            // dialog would have been shown.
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
            presenter.view!!.showDialogLoading()
        }
    }

    override fun onSuccess(tag: String, code: Int, model: ProblemsEntity?, errorMsg: String) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" ->
                    PendingRequestHolder.callback.post(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // The nullable cast keeps a null model as null, so getProblemsListSuccess must cope with a
        // null entity on code 200.
        val problemsData: ProblemsEntity? = model as ProblemsEntity?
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
            // Example: code 200 passes problemsData on, while code 500 with errorMsg "timeout"
            // shows "timeout" through onError, but only while the view is present.
            if (code == 200) {
                presenter.view!!.getProblemsListSuccess(problemsData)
            } else {
                onError(tag, code, errorMsg)
            }
        }
    }
}
