/*
 * Watches a text field for the owning VerifyInfoFragment. After each edit is applied, it asks the
 * fragment to refresh its submit state and then to save and refresh its info. The before and
 * during callbacks only run the pending-state check.
 */
package f.k.d.q.g.realname

import android.text.Editable
import android.text.TextWatcher
import guard.PendingRequestHolder

// Reports to the pending state in modes "0" to "4", otherwise clears it
private fun checkPendingState() {
    if (PendingRequestHolder.state != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.update(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.state = null
            }
        }
    }
}

class AgreementTextWatcher constructor(fragment: VerifyInfoFragment) : TextWatcher {
    /**
     * Keeps the fragment so that afterTextChanged can pass it to the fragment's static helpers.
     */
    val owner = fragment;
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        checkPendingState()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        checkPendingState()
    }

    override fun afterTextChanged(s: Editable?) {
        checkPendingState()
        // This runs once the edit is already in the field, so both helpers see the final text, and
        // the submit state refresh always runs before the save-and-refresh.
        VerifyInfoFragment.refreshSubmitState(owner)
        VerifyInfoFragment.saveInfoAndRefresh(owner)
    }
}
