/*
 * Watches a text field of the bank card verification fragment and, on every edit callback, checks
 * the guard state held by PendingRequestHolder before doing its own work. A set guard callback in
 * mode "0" to "4" receives an array holding 1; any other mode clears the guard.
 */
package app.bankcard.ocr

import android.text.Editable
import android.text.TextWatcher
import guard.PendingRequestHolder

class HostTextWatcherA(private val host: VerifyBankCardFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val gc = PendingRequestHolder.getGuardCallback()
        if (gc != null) {
            // With no callback set, the mode is never read and nothing is posted or cleared.
            when (PendingRequestHolder.getGuardMode()) {
                "0","1","2","3","4" -> {
                    gc.post(arrayOf(1))
                }
                else -> {
                    PendingRequestHolder.clearGuard()
                }
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val gc = PendingRequestHolder.getGuardCallback()
        if (gc != null) {
            when (PendingRequestHolder.getGuardMode()) {
                "0","1","2","3","4" -> {
                    gc.post(arrayOf(1))
                }
                else -> {
                    PendingRequestHolder.clearGuard()
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        val gc = PendingRequestHolder.getGuardCallback()
        if (gc != null) {
            when (PendingRequestHolder.getGuardMode()) {
                "0","1","2","3","4" -> {
                    gc.post(arrayOf(1))
                    updateSubmitEnabled(host)
                    host.saveTmpInfo()
                    return
                }
                else -> {
                    PendingRequestHolder.clearGuard()
                }
            }
        }
        // Reached with no callback or after clearing, so each edit ends with the submit refresh
        // and saved temporary info either way.
        updateSubmitEnabled(host)
        host.saveTmpInfo()
    }
}
