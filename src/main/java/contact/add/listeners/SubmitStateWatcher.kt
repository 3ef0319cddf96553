/*
 * Keeps the confirm button's enabled state in line with the form. After every text change it sets
 * confirmButton.isEnabled from fragment.hasRequiredInput(). The before-change and on-change
 * callbacks only run the ProbeHub check and change no UI.
 */
package contact.add.listeners

import android.text.Editable
import android.text.TextWatcher
import probe.ProbeHub

/**
 * 确认按钮状态
 */
open class SubmitStateWatcher(
    val fragment: ContactAddFragment
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }
        // confirmButton is force-unwrapped, so a text change before the button is bound throws.
        fragment.confirmButton!!.isEnabled = fragment.hasRequiredInput()
    }

    /**
     * Runs before the text changes, so nothing is updated here; the button state waits for
     * afterTextChanged.
     */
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
