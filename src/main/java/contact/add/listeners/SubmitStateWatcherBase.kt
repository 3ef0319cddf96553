/*
 * An open TextWatcher that behaves the same as SubmitStateWatcher. afterTextChanged recomputes
 * confirmButton.isEnabled from fragment.hasRequiredInput(), while beforeTextChanged and
 * onTextChanged only run the ProbeHub check.
 */
package contact.add.listeners

import android.text.Editable
import android.text.TextWatcher
import probe.ProbeHub

open class SubmitStateWatcherBase(val fragment: ContactAddFragment) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }
        // The whole form is read through the fragment rather than through the changed Editable s,
        // so the result is the same whichever field fired. A null confirmButton throws here.
        fragment.confirmButton!!.isEnabled = fragment.hasRequiredInput()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }
    }
}
