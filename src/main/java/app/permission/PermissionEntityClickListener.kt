/*
 * On a dialog button press, requests the entity's permissions through the manager's permission
 * fragment, passing a PermissionResultCallback built from the manager, entity, callback and type,
 * and then records the click for analytics.
 */
package app.permission

import android.content.DialogInterface
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.permission.PermissionEntity
import com.briletia.passenger.base.permission.PermissionType
import guard.GuardState

class PermissionEntityClickListener(
    private val manager: PermissionManager.PermissionRequest,
    private val entity: PermissionEntity?,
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
        // A null fragment, entity, callback or type throws before any request is made, and the
        // click is then not tracked.
        manager.getPermissionFragment()!!.requestWithCallback(
            entity!!.permission,
            PermissionResultCallback(manager, entity, callback!!, type!!)
        )
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }
}
