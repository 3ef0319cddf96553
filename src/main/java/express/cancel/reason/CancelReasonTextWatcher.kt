/*
 * Keeps the cancel reason fragment's submit button in step with edits to the remark text. For each
 * edit, TextWatcher calls beforeTextChanged, then onTextChanged, then afterTextChanged. Each of
 * these runs the shared guard check, and only onTextChanged goes on to ask the fragment to
 * recompute the button. With stateCode "0" to "4", one keystroke notifies guardState four times;
 * with any other code the first check clears it and the rest are skipped.
 */
package express.cancel.reason

import android.text.Editable
import android.text.TextWatcher
import guard.PendingRequestHolder

class CancelReasonTextWatcher(@JvmField val cancelView: CancelOrderReasonFragment) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Known state codes are reported to the shared holder; any other code clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        val inputState = CancelOrderReasonFragment.inputState
        // This check does nothing if the one above already cleared guardState.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Runs on every change, including deletions that leave the field empty.
        cancelView.updateSubmitButtonState()
    }

    /**
     * Only the guard check runs here; the edit positions and counts are not read.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
    }

    /**
     * Like beforeTextChanged, this only runs the guard check and leaves the edited text alone.
     */
    override fun afterTextChanged(s: Editable?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
    }
}
