/*
 * Handles the outcome of the contact-reading permission check by opening the contact picker for
 * the dialog.
 */
package app.galvarel

import com.briletia.passenger.business.galvarel.GalvaRelDialog
import app.common.AppCommonUtils
import app.permission.PermissionCallback
import com.briletia.passenger.base.permission.PermissionType
import monitor.Monitor

class GalvaRelPermissionListener//校验读取通讯录权限
 (private val dialog: GalvaRelDialog) : PermissionCallback {

    // Granting or denying does nothing here; only onComplete acts, so the picker opens whatever
    // the outcome was.
    override fun onGranted(permissionType: PermissionType?) {
    }

    override fun onDenied(permissionType: PermissionType?) {
    }

    override fun onComplete() {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
       // Inside run, this is the dialog, so the dialog itself is passed to pickContact.
       dialog.run { AppCommonUtils.pickContact(this) }
    }
}
