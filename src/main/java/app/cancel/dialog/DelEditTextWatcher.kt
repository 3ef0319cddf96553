package app.cancel.dialog

import android.text.Editable
import android.text.TextWatcher
import com.briletia.passenger.usercenter.view.DelEdittext
import probe.Probe

/**
 * Keeps a DelEdittext's clear button in step with its text. Only afterTextChanged acts; the other
 * two callbacks just report to the probe.
 */
open class DelEditTextWatcher(private val editText: DelEdittext) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
    }

    /**
     * Intentionally does nothing beyond the probe report, because TextWatcher requires this
     * method.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
    }

    override fun afterTextChanged(s: Editable) {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        val index = DelEdittext.DEFAULT_INDEX
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // Runs after every edit, including programmatic text changes, so the button state always
        // follows the final text.
        editText.updateClearButton()
    }
}
