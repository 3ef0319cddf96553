/*
 * A Runnable that moves focus into the InputDialog's edit field and opens the soft keyboard for
 * it. It makes the inner EditText focusable and requests focus, then refreshes the clear button.
 * It then asks InputMethodManager to show input for the view returned by getEidttext.
 */
package app.usercenter.authdialog

import android.content.Context
import android.view.inputmethod.InputMethodManager
import whitebox.WhiteBox

class FocusInputRunnable(private val dialog: InputDialog) : Runnable {
    override fun run() {
        // Record a trace for known modes, otherwise drop the recorder
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        val delEditText = InputDialog.getDelEditText(this@FocusInputRunnable.dialog)
        // Both focus flags are set before requestFocus, because a view that is not focusable, or
        // not focusable in touch mode, ignores the request.
        delEditText.editText.isFocusable = true
        delEditText.editText.isFocusableInTouchMode = true
        delEditText.editText.requestFocus()
        delEditText.updateClearButton()
        val editText = InputDialog.getDelEditText(this@FocusInputRunnable.dialog).getEidttext()

        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }
        if (WhiteBox.recorder != null) {
            when (WhiteBox.mode) {
                "0", "1", "2", "3", "4" -> WhiteBox.recorder!!.record(arrayOf(1))
                else -> synchronized(WhiteBox.lock) { WhiteBox.recorder = null }
            }
        }

        val inputMethodManager: InputMethodManager =
            dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden, which
        // InputDialog.dismissDialog does with hideSoftInputFromWindow.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
    }
}
