package app.home.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.CallProbe

/**
     * 知道了
     *
     */
    internal class KnowClickListener constructor(private val target: ModifySeatDialog) : View.OnClickListener {
        /**
         * Same as the cancel button, plus a named event recorded after the dialog is dismissed.
         */
        override fun onClick(view: View) {
            // hand the call to the probe, or detach it when the mode is not recognised
            if (CallProbe.callback != null) {
                when (CallProbe.mode) {
                    "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                    else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                }
            }
            target.dismiss()
            // The event name is fixed and shared with the other buttons of this dialog only
            // through trackEvent.
            target.trackEvent("C_Modifyup_Knowclick")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
