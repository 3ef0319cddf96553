/*
 * Opens the contact detail screen for a tapped list item, passing its id, its name, a
 * display-formatted mobile number and its selected state.
 */
package user.contact.ui

import android.text.TextUtils
import android.view.View
import app.adapter.ItemClickListener
import com.briletia.passenger.base.entity.T3ContactEntity
import com.briletia.passenger.usercenter.setting.contact.T3ContactActivity
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailActivity
import guard.GuardState

class ContactItemClickListener(
  val activity: T3ContactActivity
) : ItemClickListener<Any> {
  override fun onItemClick(
    position: Int,
    view: View?,
    item: Any?
  ) {
    // Guard hook: dispatch for modes "0".."4", otherwise drop the handler
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
    (item as T3ContactEntity.ListBean?)?.let { bean ->
      var mobile: String? = bean.contactMobile
      // Only an 11-digit number is split 3-4-4, so 12345678901 becomes '123 4567 8901'; empty,
      // null or other lengths pass through unchanged. A null item skips everything, and a non-null
      // item of another type throws ClassCastException at the cast above.
      if (!TextUtils.isEmpty(mobile) && 11 == mobile!!.length) {
        mobile = mobile.substring(
          0, 3
        ) + " " + mobile.substring(3, 7) + " " + mobile.substring(7)
      }
      T3ContactDetailActivity.startIntent(
        activity,
        bean.uuid,
        bean.contactName,
        mobile,
        bean.isSelected()
      )
    }
  }

}
