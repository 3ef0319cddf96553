/*
 * Click listener that empties the SmartEditView's edit text and then records the click with the
 * Sensors Data auto-track helper. The GuardState check runs first.
 */
package app.address.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.view.SmartEditView
import guard.GuardState

class SmartEditClearClickListener(private val editView: SmartEditView) : View.OnClickListener {

    override fun onClick(view: View) {
        // Report to the active tracker while the mode is known, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> try {
                    synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                } catch (e: Throwable) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    throw e
                }
            }
        }
        // Setting an empty string keeps the edit text non-null and fires any text watchers on it.
        editView.editText.setText("")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
