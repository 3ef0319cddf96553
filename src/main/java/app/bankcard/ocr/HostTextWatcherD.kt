/*
 * Responds to edits in a field of the bank card verification fragment by checking
 * PendingRequestHolder before each TextWatcher step. When a guard callback is present, modes "0"
 * to "4" post it an array holding 1 and other modes clear it. The finished edit refreshes the
 * host's submit state and saves nothing else.
 */
package app.bankcard.ocr

import android.text.Editable
import android.text.TextWatcher
import guard.PendingRequestHolder

class HostTextWatcherD(private val host: VerifyBankCardFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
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

    /**
     * Mid-edit the host is not touched; only the guard is consulted.
     */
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
                    return
                }
                else -> {
                    PendingRequestHolder.clearGuard()
                }
            }
        }
        // Also covers a missing callback, so no path through afterTextChanged skips the refresh.
        updateSubmitEnabled(host)
    }
}
