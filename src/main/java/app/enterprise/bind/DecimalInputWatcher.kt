/*
 * Keeps an amount field to a plain decimal with at most two fractional digits. Every callback
 * first reports to the probe; only afterTextChanged changes text, editing the Editable in place.
 * Input that begins with a point is cleared through the form's amountInput. When the text holds
 * "..", the character after the first point is deleted; otherwise a third fractional digit is
 * deleted. Because each deletion runs inside afterTextChanged, the platform calls the watcher
 * again, so a pasted "3.4567" loses one digit per pass until "3.45" remains.
 */
package app.enterprise.bind

import android.text.Editable
import android.text.TextWatcher
import probe.Probe

class DecimalInputWatcher(@JvmField val form: ApplyCarFragment?) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Report the hit to the probe listener, or drop the listener when the mode is unknown
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        val raw = s.toString().trim()
        if (raw.startsWith(".")) {
            if (Probe.listener != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.listener.onProbe(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.listener = null }
                }
            }
            // Clearing the field triggers this watcher again with empty text, which passes every
            // check unchanged.
            form!!.amountInput!!.setText("")
            return
        }
        val pointIndex = raw.indexOf(".")
        val leading = s.length - s.toString().trimStart().length
        if (raw.contains("..")) {
            // Example: "12..5" gives pointIndex 2 and deletes index 3, leaving "12.5".
            s.delete(leading + pointIndex + 1, leading + pointIndex + 2)
        } else if (pointIndex > 0) {
            val decimalDigits = raw.length - pointIndex - 1
            if (decimalDigits > 2) {
                // Example: "3.456" has three decimals, so index 4 is deleted, leaving "3.45".
                s.delete(leading + pointIndex + 3, leading + pointIndex + 4)
            }
        }
    }
}
