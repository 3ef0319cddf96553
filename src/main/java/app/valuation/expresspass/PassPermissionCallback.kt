/*
 * Drives contact picking after a permission request on the express passenger screen. onComplete
 * runs the shared pending-state step and opens the contact picker for the activity. Grant and
 * denial results are forwarded to PermissionNotifier with this callback as the source.
 */
package app.valuation.expresspass

import guard.PendingRequestHolder
import app.common.AppCommonUtils
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.module.valuation.home.pass.ExpressPassActivity

internal class PassPermissionCallback(private val activity: ExpressPassActivity) : PermissionCallback{
    override fun onComplete() {
        // Known mode: hand the pending state a value; otherwise clear it under the lock
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The picker opens only from onComplete; onGranted and onDenied never open it themselves.
        AppCommonUtils.pickContact(activity)
    }

    override fun onGranted(type: PermissionType?) {
        // type may be null and is passed on unchanged.
        PermissionNotifier.notifyGranted(this, type)
    }

    override fun onDenied(type: PermissionType?) {
        PermissionNotifier.notifyDenied(this, type)
    }

}
