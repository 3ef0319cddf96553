package app.home.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.CallProbe

/**
     * 取消
     */
    internal class DismissClickListener constructor(private val target: ModifySeatDialog) : View.OnClickListener {
        /**
         * Closes the dialog without recording a named event; only the generic view click is
         * tracked.
         */
        override fun onClick(view: View) {
            // hand the call to the probe, or detach it when the mode is not recognised
            if (CallProbe.callback != null) {
                when (CallProbe.mode) {
                    "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                    else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                }
            }
            // Dismiss comes before click tracking, so tracking still runs on a dialog that is
            // already closing.
            target.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
