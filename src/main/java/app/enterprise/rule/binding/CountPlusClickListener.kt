/*
 * Raises a CountView by its interval on click and reports the new value to the view's listener. A
 * step that would pass maxValue is ignored entirely.
 */
package app.enterprise.rule.binding

import android.view.View
import app.enterprise.bind.CountChangeListener
import com.briletia.passenger.module.enterprise.main.view.CountView
import guard.GuardState

class CountPlusClickListener(private val countView: CountView) : View.OnClickListener {

    override fun onClick(v: View) {
        // Forward to the guard handler for known modes, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Example: value 8, interval 2 and maxValue 10 give 10, which is accepted. A further click
        // would give 12, so the value stays at 10.
        val resultCount = countView.value + countView.interval
        if (resultCount <= countView.maxValue) {
            countView.value = resultCount
            countView.setValue(resultCount)
            // Only accepted steps notify the listener, so rejected clicks produce no callback.
            countView.listener?.let { (it as CountChangeListener).onCountChanged(countView.value) }
        }
    }
}
