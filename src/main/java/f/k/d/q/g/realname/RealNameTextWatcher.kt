/*
 * Enables VerifyRealNameActivity's submit button after each edit, but only while both the ID card
 * field and the name field are non-blank after trimming. Each of the three TextWatcher callbacks
 * also runs the shared PendingRequestHolder step. So with mode "0" to "4", one keystroke can
 * dispatch the pending callback up to three times.
 */
package f.k.d.q.g.realname

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import guard.PendingRequestHolder
import com.briletia.passenger.usercenter.person.realname.VerifyRealNameActivity

class RealNameTextWatcher(activity: VerifyRealNameActivity) : TextWatcher {

    val activity: VerifyRealNameActivity = activity

    override fun afterTextChanged(s: Editable?) {
        // notify the pending callback for a known mode, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // Only blankness is checked, not length or format. A field holding " " counts as empty,
        // while a single "x" counts as filled.
        if (!TextUtils.isEmpty(activity.realIdCardInput.text.toString().trim()) &&
            !TextUtils.isEmpty(activity.realNameInput.text.toString().trim())
        ) {
            activity.submitButton.isEnabled = true
        } else {
            activity.submitButton.isEnabled = false
        }
    }

    /**
     * This callback and onTextChanged touch no fields; they only run the pending-callback step
     * around the text change.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
    }


}
