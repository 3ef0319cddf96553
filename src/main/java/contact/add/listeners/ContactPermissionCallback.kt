/*
 * Connects permission results to the contact-add screen. Grant and denial are passed to
 * PermissionNotifier with this callback as the source, and completion opens the contact picker for
 * the held activity.
 */
package contact.add.listeners

import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.usercenter.setting.contact.add.T3ContactAddActivity
import app.common.AppCommonUtils
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import probe.ProbeHub

class ContactPermissionCallback(
    val activity: T3ContactAddActivity
) : PermissionCallback {
    override fun onGranted(type: PermissionType?) {
        PermissionNotifier.notifyGranted(this, type)
    }

    override fun onDenied(type: PermissionType?) {
        PermissionNotifier.notifyDenied(this, type)
    }

    override fun onComplete() {
        // When ProbeHub.probe is set, a mode from "0" to "4" records a hit; any other mode clears
        // the probe under ProbeHub.lock.
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }
        // onComplete never checks a result, so the picker opens after either outcome.
        AppCommonUtils.pickContact(activity)
    }
}
