/*
 * Closes PersonActivity's photo dialog and asks for SD card permission when clicked, then reports
 * the click to Sensors Data analytics.
 */
package app.usercenter.person.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.person.PersonActivity
import guard.GuardState

class PhotoPickClickListener(@JvmField val activity: PersonActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val owner = activity
        if (GuardState.callback != null) when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
            else -> try {
                synchronized(GuardState.lock) { GuardState.callback = null }
            } catch (e: Throwable) {
                // If clearing the callback throws, the click is still tracked before the exception
                // propagates.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                throw e
            }
        }
        owner.photoDialog!!.dismiss()
        owner.requestSDCardPermission()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
