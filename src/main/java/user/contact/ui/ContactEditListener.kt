/*
 * Connects ContactEditView events to T3ContactActivity: tapping the contact field asks for contact
 * permission, and the share switch enables or disables the add button.
 */
package user.contact.ui

import com.briletia.passenger.usercenter.setting.contact.T3ContactActivity
import com.briletia.passenger.usercenter.setting.contact.view.ContactEditView
import guard.GuardState

class ContactEditListener(
  val activity: T3ContactActivity
) : ContactEditView.ContactEditListener {
  override fun onContactClick() {
    // Guard hook: dispatch for modes "0".."4", otherwise drop the handler
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
    activity.requestContactPermission()
  }

  override fun onShareToggled(isShared: Boolean) {
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
    // Skipped when the check above cleared the handler; otherwise the handler is dispatched again.
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
    // The add button follows the switch: true enables it and false disables it. sureAddButton must
    // be non-null, or '!!' throws.
    activity.sureAddButton!!.isEnabled = isShared
  }

}
