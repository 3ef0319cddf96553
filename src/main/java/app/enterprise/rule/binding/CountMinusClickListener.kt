/*
 * Lowers a CountView by its interval on click and reports the new value to the view's listener. A
 * step that would fall below minValue is ignored entirely.
 */
package app.enterprise.rule.binding

import android.view.View
import app.enterprise.bind.CountChangeListener
import com.briletia.passenger.module.enterprise.main.view.CountView
import guard.GuardState

class CountMinusClickListener(private val countView: CountView) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Forward to the guard handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Example: value 3, interval 2 and minValue 0 give 1, which is accepted. A further click
        // would give -1, so the value stays at 1.
        val resultCount = countView.value - countView.interval
        if (resultCount >= countView.minValue) {
            countView.value = resultCount
            countView.setValue(resultCount)
            // The listener is cast without a check, so a non-null listener of another type throws
            // here.
            countView.listener?.let { (it as CountChangeListener).onCountChanged(countView.value) }
        }
    }
}
