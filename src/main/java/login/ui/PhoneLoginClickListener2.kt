/*
 * On click, consults GuardState, then starts a login through the router service with a locally
 * stored token tagged "phone", and records a tracking event afterwards.
 */
package login.ui

import app.client.modules.login.ui.LoginFragment
import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.login.LoginRouterServiceImpl
import guard.GuardState

class PhoneLoginClickListener2(val fragment: LoginFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // With a callback registered, modes "0" to "4" dispatch 1 to it; any other mode clears the
        // callback while holding GuardState.lock.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.dispatch(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The !! throws a NullPointerException if getInstance() returns null, and then the
        // tracking event is not sent.
        LoginRouterServiceImpl.getInstance()!!.loginWithLocalToken(fragment.activity, "phone")
        TrackDataAPI.instance().track("02", "0199.037.002.001")
    }
}
