/*
 * Tracks edits in a field of the bank card verification fragment, running the same guard check on
 * each TextWatcher callback: a set guard callback in mode "0" to "4" is posted an array holding 1,
 * and any other mode clears the guard. After the edit, only the submit state is refreshed; no
 * temporary info is saved here.
 */
package app.bankcard.ocr

import android.text.Editable
import android.text.TextWatcher
import guard.PendingRequestHolder

class HostTextWatcherC(private val host: VerifyBankCardFragment) : TextWatcher {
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
        // Runs when no guard callback is set or after clearing, so the submit state is refreshed
        // on every completed edit.
        updateSubmitEnabled(host)
    }
}
