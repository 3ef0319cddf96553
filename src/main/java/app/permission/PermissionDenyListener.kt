/*
 * Reports a deny-button press to the callback as result 1 for the stored type, then passes the
 * click to the analytics helper for dialog tracking.
 */
package app.permission

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.permission.PermissionType
import guard.GuardState

class PermissionDenyListener(
    private val callback: PermissionManager.PermissionCallback?,
    private val type: PermissionType?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // A null callback throws here, before the click is tracked.
        callback!!.onPermissionResult(type, 1)
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
