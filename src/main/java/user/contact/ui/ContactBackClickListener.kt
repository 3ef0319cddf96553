/*
 * Closes T3ContactActivity on click and then reports the click to the Sensors Data auto-track
 * helper.
 */
package user.contact.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.contact.T3ContactActivity
import guard.GuardState

class ContactBackClickListener(
  val activity: T3ContactActivity
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Guard hook: dispatch for modes "0".."4", otherwise drop the handler
    if (GuardState.handler != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
        else -> synchronized(GuardState.lock) { GuardState.handler = null }
      }
    }
    // finish() runs before tracking, so the click is still recorded while the screen is closing.
    activity.finish()
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }

}
