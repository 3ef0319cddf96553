/*
 * Starts a flight search when the keyboard's done action fires. It normalizes the flight number
 * input the same way as the confirm button in AirportClickListener, trimming chars up to a space
 * and upper-casing with the default locale.
 */
package airport.transfer.fragment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import hook.HookState
import java.util.Locale

class FlightNumberEditorListener(
    private val view: AirportTransferFragment
) : TextView.OnEditorActionListener {

    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        // Report to the hook in modes 0-4, otherwise detach it
        if (HookState.hook != null) {
            when (HookState.mode) {
                "0", "1", "2", "3", "4" -> HookState.hook!!.report(arrayOf(1))
                else -> synchronized(HookState.lock) {
                    HookState.hook = null
                }
            }
        }
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PassengerUtils.hideKeyboardForView(textView)
            view.searchFlight(
                view.flightNumberInput!!.text.toString().trim { it <= ' ' }.uppercase(Locale.getDefault())
            )
        }
        // Returning true for any action, done or not, marks every editor event as consumed, so the
        // default handling never runs.
        return true
    }
}
