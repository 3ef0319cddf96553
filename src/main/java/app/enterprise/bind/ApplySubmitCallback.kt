/*
 * Handles the response to submitting a car application on behalf of an ApplyCarPresenter. onStart
 * shows the presenter's loading state and onComplete hides it. onSuccess treats code 200 with a
 * live view as success: it shows a short toast, closes the activity and opens the enterprise
 * approval web page. Any other outcome goes to onError, which shows the server message. Every
 * callback first checks the shared PendingRequestHolder.GuardState: with a callback set it either
 * reports [1] or clears the callback under GuardState.lock.
 */
package app.enterprise.bind

import app.util2.showShortText
import app.net.callback.NetCallback
import app.order.util.ActivityNavigator
import app.util2.PassengerUtils
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarPresenter
import com.briletia.passenger.module.enterprise.webview.EnterPriseWebJsApi
import guard.PendingRequestHolder
import app.business.weburl.H5Urls

class ApplySubmitCallback(val presenter: ApplyCarPresenter) : NetCallback<String> {

    override fun onStart(tag: String) {
        // Reports to the pending guard callback, or drops it when the mode is not a known one
        if (PendingRequestHolder.GuardState.callback != null) {
            // The mode must equal one of these five strings. A value such as "5" takes the else
            // branch, and once the callback is cleared the later guard blocks in this call do
            // nothing.
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                // Only the clear happens under GuardState.lock. The null check and the report
                // above run outside it.
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        ApplyCarPresenter.showLoading(presenter)
    }

    override fun onSuccess(tag: String, code: Int, payload: String?, msg: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }

        val data = payload as String?
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }

        // Both conditions must hold. A 200 arriving after the view is gone is routed to onError,
        // so the user sees msg instead of the success toast.
        if (code == 200 && presenter.view != null) {
            PassengerUtils.showShortText("提交成功")
            // The view is read once here, so finishActivity and openEnterpriseWeb act on the same
            // instance.
            val view = presenter.view!!
            if (PendingRequestHolder.GuardState.callback != null) {
                if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                    PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
                } else {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
            // The activity is finished before the web page is opened from the same view, in that
            // order.
            view.finishActivity()
            // The URL is plain concatenation with no separator added, so firmBaseUrl has to end in
            // whatever must precede "myApproveNew".
            EnterPriseWebJsApi.openEnterpriseWeb(view, H5Urls.firmBaseUrl + "myApproveNew")
        } else {
            // onError is called directly from onSuccess, so the guard block runs again there
            // before the toast.
            onError(tag, code, msg)
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        PassengerUtils.showShortText(msg)
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // Pairs with showLoading in onStart.
        ApplyCarPresenter.hideLoading(presenter)
    }
}
