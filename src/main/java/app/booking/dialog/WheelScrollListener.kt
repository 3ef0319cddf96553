/*
 * Tracks a wheel's scroll in BookTimeSelectorDialog. It stores the new position at this listener's
 * index in selectedValues. When the dialog's adapter has non-empty text for that position, it sets
 * the confirm button to "航班到达后 … 分钟" built from that text. The GuardState check runs first and
 * again when the dialog has a listener.
 */
package app.booking.dialog

import android.text.TextUtils
import app.util2.ViewUtils2
import app.ui.wheel.listener.OnWheelChangedListener
import com.briletia.passenger.baselib.view.wheel.hh.WheelView
import guard.GuardState
import java.util.regex.Pattern

class WheelScrollListener(
    private val dialog: BookTimeSelectorDialog,
    private val index: Int,
    private val pattern: Pattern
) : OnWheelChangedListener {
    override fun onChanged(wheelView: WheelView?, oldValue: Int, newValue: Int) {
        // 状态守卫
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        val listener = dialog.listener
        if (listener != null) {
            // The cast only checks the type; a listener of another type throws ClassCastException
            // before selectedValues is updated.
            listener as PayListenerBridge
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
        }
        // The position is stored before the text work, so a failure below still keeps the
        // selection.
        dialog.selectedValues[index] = newValue
        try {
            if (dialog.adapter != null) {
                if (!TextUtils.isEmpty(
                        dialog.adapter!!.getItemText(newValue)
                    )
                ) {
                    // Each pattern match becomes a space, and the result is trimmed of characters
                    // up to ' '; e.g. with a pattern matching [a-z]+, "30min" gives "30 " and then
                    // "30".
                    val matcher = pattern.matcher(dialog.adapter!!.getItemText(newValue))
                    ViewUtils2.setTextOrEmpty(
                        dialog.confirmButton, "航班到达后" + matcher.replaceAll(" ").trim { it <= ' ' } + "分钟"
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception from the adapter or the pattern is printed and swallowed, leaving the
            // button text unchanged.
            e.printStackTrace()
        }
    }
}
