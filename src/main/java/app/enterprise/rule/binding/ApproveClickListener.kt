/*
 * Opens the enterprise approval web page when the approval view is clicked. The shared GuardState
 * check runs first. Then, if the view has a callback, the callback's presenter is used as the host
 * that opens the page.
 */
package app.enterprise.rule.binding

import android.view.View
import app.enterprise.main.EnterpriseApproveListener
import app.order.util.ActivityNavigator
import com.briletia.passenger.module.enterprise.main.view.EnterpriseApproveView
import com.briletia.passenger.module.enterprise.webview.EnterPriseWebJsApi
import guard.GuardState
import app.business.weburl.H5Urls

class ApproveClickListener(private val view: EnterpriseApproveView) : View.OnClickListener {

    override fun onClick(v: View) {
        // Forward to the guard handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        view.callback?.let {
            // This unchecked cast throws ClassCastException when the callback is any type other
            // than EnterpriseApproveListener.
            val listener = it as EnterpriseApproveListener
            val activity = listener.presenter
            // The same guard check runs again here, so when the mode is known the handler is
            // called twice per click.
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            // The path is appended to H5Urls.firmBaseUrl with no separator added, so the base must
            // supply any trailing slash.
            val test = H5Urls.firmBaseUrl + "myApproveNew?active=1"
            EnterPriseWebJsApi.openEnterpriseWeb(activity, test)
        }
    }
}
