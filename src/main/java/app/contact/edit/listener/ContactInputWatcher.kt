/*
 * Formats a phone number as it is typed into a ContactEditView and keeps the clear button and
 * listener in step with the text. onTextChanged hides any shown error, caps the text at 13
 * characters and adds a space after the 3rd and 8th, giving a 3-4-4 layout such as "123 4567
 * 8901". afterTextChanged then toggles the clear button and tells the listener whether any
 * non-blank text exists. All three callbacks first run the PendingRequestHolder step.
 */
package app.contact.edit.listener

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import guard.PendingRequestHolder
import app.util2.ViewUtils2
import com.briletia.passenger.usercenter.setting.contact.view.ContactEditView

internal class ContactInputWatcher(private val editView: ContactEditView) : TextWatcher {
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
        // modes "0".."4" pass the guard on, any other mode clears it
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (ViewUtils2.isVisible(editView.phoneError)) {
            editView.phoneError.visibility = View.GONE
        }
        // The count == 1 check limits formatting to one-character inserts, so pastes and deletions
        // are left alone. The setText calls below re-enter this watcher with a larger count, so
        // they do not loop.
        if (count == 1) {
            val index = sequence.toString().length
            // Reaching 13 or more characters resets the text to its first 13 and moves the cursor
            // to the end; typing a 14th character after "123 4567 8901" therefore drops it.
            if (index >= 13) {
                editView.phoneNo.setText(sequence.subSequence(0, 13))
                editView.phoneNo.setSelection(editView.phoneNo.text.toString().length)
            }
            // At length 3 or 8 a trailing space is appended, so typing the third digit of "123"
            // gives "123 " with the cursor after the space.
            if (index == 3 || index == 8) {
                editView.phoneNo.setText("$sequence ")
                editView.phoneNo.setSelection(editView.phoneNo.text.toString().length)
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        // Without both a listener and a non-null editable, nothing here changes, so the clear
        // button keeps its old state when no listener is set.
        if (editView.listener != null && editable != null) {
            if (0 < editable.toString().length) {
                editView.mobileClear.visibility = View.VISIBLE
            } else {
                editView.mobileClear.visibility = View.GONE
            }
            // The trim drops characters up to and including space, so text of spaces alone reports
            // false even though the clear button above is shown.
            editView.listener?.onShareToggled(0 < editable.toString().trim { it <= ' ' }.length)
        }
    }
}
