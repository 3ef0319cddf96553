/*
 * Listens to edits in a field of the bank card verification fragment, consulting
 * PendingRequestHolder's guard at each of the three TextWatcher callbacks. If a guard callback
 * exists and its mode is "0" through "4", it is posted an array holding 1; otherwise the guard is
 * cleared.
 */
package app.bankcard.ocr

import android.text.Editable
import android.text.TextWatcher
import guard.PendingRequestHolder

class HostTextWatcherB(private val host: VerifyBankCardFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        val gc = PendingRequestHolder.getGuardCallback()
        if (gc != null) {
            // The mode is consulted only when a callback exists; a null callback leaves the guard
            // untouched.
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
                    // The early return below skips the trailing copy of these two calls, so the
                    // host work runs once per edit.
                    updateSubmitEnabled(host)
                    host.saveTmpInfo()
                    return
                }
                else -> {
                    PendingRequestHolder.clearGuard()
                }
            }
        }
        updateSubmitEnabled(host)
        host.saveTmpInfo()
    }
}
