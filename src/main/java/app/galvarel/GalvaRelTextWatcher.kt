/*
 * Formats and checks the dialog's phone field while it is edited: any change hides the error view,
 * single-character inserts get spaces added, and the add and clear views follow the current text.
 * Each callback first runs the Monitor step, which sends event 1 to the listener in modes "0" to
 * "4" and otherwise clears the listener.
 */
package app.galvarel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.briletia.passenger.business.galvarel.GalvaRelDialog
import app.util2.ViewUtils2
import monitor.Monitor

class GalvaRelTextWatcher
//输入号码改变监听
    (private val dialog: GalvaRelDialog) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
        if (ViewUtils2.isVisible(dialog.phoneErrorView)) {
            dialog.phoneErrorView.visibility = View.GONE
        }
        // count is 1 only for a single inserted character. The setText calls below replace the
        // whole text, so their own callback arrives with count equal to the new length and does
        // not re-enter this block.
        if (count == 1) {//对空格处理

            val temp_len = charSequence.toString().length

            // 11 digits plus two spaces make 13, as in "138 1234 5678". A 14th typed character is
            // cut off and the cursor is moved to the end.
            if (temp_len >= 13) {
                dialog.phoneEditText.setText(charSequence.subSequence(0, 13))
                dialog.phoneEditText.setSelection(dialog.phoneEditText.text.toString().length)
            }

            // Typing the third digit turns "138" into "138 ", and the eighth character turns "138
            // 1234" into "138 1234 ". The cursor is then put back at the end.
            if (temp_len == 3 || temp_len == 8) {
                dialog.phoneEditText.setText("$charSequence ")
                dialog.phoneEditText.setSelection(dialog.phoneEditText.text.toString().length)
            }

        }
    }

    override fun afterTextChanged(editable: Editable) {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
        val nickName = GalvaRelDialog.orderUuid
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
        // Trimming drops spaces, so text made only of spaces leaves add disabled while clearView
        // below is still shown.
        dialog.addView.isEnabled = editable.toString().trim { it <= ' ' }.length > 0

        if (editable.toString().isNotEmpty()) {
            dialog.clearView.visibility = View.VISIBLE
        } else {
            dialog.clearView.visibility = View.GONE
        }

    }
}
