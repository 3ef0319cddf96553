/*
 * Handles a click on one option of a CarSharePeopleNumSwitchView. It settles any pending
 * PendingRequestHolder callback, selects a button chosen by this class on the held switch view,
 * and reports the click to Sensors auto-tracking.
 */
package app.valuation.home.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.valuation.home.view.CarSharePeopleNumSwitchView
import guard.PendingRequestHolder

class PeopleNumOptionClickOne(val switchView: CarSharePeopleNumSwitchView) : View.OnClickListener {
    public override fun onClick(v: View?) {
        // In modes "0".."4" the pending callback gets its result, in any other mode it is dropped
        run {
            PendingRequestHolder.callback?.let { callback ->
                val snapshot = PendingRequestHolder.mode
                if (snapshot in arrayOf("0", "1", "2", "3", "4")) {
                    callback.onResult(arrayOf(1))
                } else synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // This listener always passes buttonTwo. selectButton on the switch view decides what the
        // selection does.
        switchView.selectButton(switchView.buttonTwo)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
