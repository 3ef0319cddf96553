/*
 * A Runnable that shows the home screen's permission tip view and then starts a request for the
 * location permission only. The tip view is passed to a PhonePermissionRequester, which is handed
 * to requestAll along with that request.
 */
package app.home.location

import android.view.View
import app.permission.PermissionManager
import com.briletia.home.R
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.home.MainActivity
import java.util.Collections
import guard.PendingRequestHolder

class LocationPermissionRequest(
    private val activity: MainActivity
) : Runnable {
    override fun run() {
        // A known mode forwards to the pending callback; any other mode clears it.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // findViewById gives a platform type here, so if the layout has no view with this id, the
        // next line throws instead of being skipped.
        val permissionTips = activity.findViewById<View>(R.id.rl_home_permission_tips)
        permissionTips.visibility = View.VISIBLE
        // The tip view is made visible before the request starts, so it is already on screen while
        // the request runs.
        PermissionManager.createRequest(activity).requestAll(
            Collections.singletonList(PermissionType.LOCATION),
            PhonePermissionRequester(activity, permissionTips)
        )
    }
}
