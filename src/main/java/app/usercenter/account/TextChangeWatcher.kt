/*
 * Watches text edits for SetNewMobileFragment. Only afterTextChanged does real work: after every
 * edit, once the text is already updated, it calls SetNewMobileFragment.refresh with the owning
 * fragment. The two earlier callbacks only run the Probe check.
 */
package app.usercenter.account

import android.text.Editable
import android.text.TextWatcher
import probe.Probe

open class TextChangeWatcher(val owner: SetNewMobileFragment) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        // Reports to the shared hook for modes "0".."4", otherwise detaches it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
    }

    /**
     * By the TextWatcher contract, the third argument is the length of the replaced text and the
     * fourth is the length of the inserted text, whatever the parameter names say.
     */
    override fun onTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        SetNewMobileFragment.refresh(owner)
    }
}
