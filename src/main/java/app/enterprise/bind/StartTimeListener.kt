package app.enterprise.bind

import app.timepicker.DateTimePickerDialog
import probe.Probe

/**
 * Stores the picked start time and shows it on the start-time item.
 */
class StartTimeListener(@JvmField val form: ApplyCarFragment?) : DateTimePickerDialog.OnTimeSelectListener {

    override fun onTimeSelected(millis: Long) {
        form!!
        // Report the hit to the probe listener, or drop the listener when the mode is unknown
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        // The value is stored even when it is not positive, but only a positive value is
        // displayed.
        form.startTimeMillis = millis
        if (millis > 0) {
            form.startTimeItem!!.setValue(form.formatTime(millis))
        }
    }
}
