/*
 * Permission callback for T3ContactActivity: once the flow completes it opens the contact picker,
 * and grant or denial results are forwarded to PermissionNotifier.
 */
package user.contact.ui

import app.common.AppCommonUtils
import app.permission.PermissionCallback
import app.permission.PermissionNotifier
import com.briletia.passenger.base.permission.PermissionType
import com.briletia.passenger.usercenter.setting.contact.T3ContactActivity
import guard.GuardState

class ContactPermissionCallback(
  val activity: T3ContactActivity
) : PermissionCallback {
  override fun onComplete() {
    // Guard hook: dispatch for modes "0".."4", otherwise drop the handler
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
    // The picker opens from onComplete without checking which grant or denial results came before.
    AppCommonUtils.pickContact(activity)
  }

  override fun onGranted(type: PermissionType?) {
    // Forwards this callback together with the type, which may be null.
    PermissionNotifier.notifyGranted(this, type)
  }

  override fun onDenied(type: PermissionType?) {
    PermissionNotifier.notifyDenied(this, type)
  }

}
