/*
 * Handles a click on the invalid-login dialog by settling any pending guard request, sending the
 * app to the home route, opening the login page and closing the dialog activity, then reporting
 * the click to analytics.
 */
package login.invalidsession

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.activity.LoginInvalidDialogActivity
import guard.PendingRequestHolder

class InvalidLoginClickListener(val activity: LoginInvalidDialogActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        run {
            beforeCallback()
            activity.run {
                ARouter.getInstance().build("/app_main/home").navigation()
                // Inside activity.run, this is the dialog activity; the !! throws if the login
                // service instance is null, which stops the finish() call.
                LoginRouterServiceImpl.getInstance()!!.openLoginPage(this, 0)
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

// Dispatches to the pending guard while its state is "0".."4", otherwise clears it.
private fun beforeCallback() {
    if (PendingRequestHolder.pending == null) return
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.pending = null
        }
    }
}
