/*
 * Watches layout changes of a view tied to an ExpansionLayout's pre-draw listener. While that
 * layout is transitioning and has no animator attached, it posts an ExpansionHeightRunnable that
 * applies the newly measured height. Guard checks run on entry and again before the animator test.
 */
package app.enterprise.view

import android.view.View
import com.briletia.passenger.module.view.ExpansionLayout
import com.briletia.passenger.module.view.ExpansionLayout.PreDrawListener
import guard.GuardState

class ExpansionLayoutChangeListener(
        val preDrawListener: PreDrawListener
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        // Report to the guard listener for a known mode, otherwise detach it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }

        if (ExpansionLayout.isTransitioning(preDrawListener.expansionLayout)) {
            val layout = preDrawListener.expansionLayout
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            // Apply the new height only while no animation is running
            if (layout.animator == null) {
                // bottom - top is the view's new height. For example, bottom 480 and top 80 post a
                // height of 400. Posting puts setHeight in a later message, so it runs after the
                // current layout callback has returned.
                preDrawListener.expansionLayout.post(ExpansionHeightRunnable(preDrawListener, bottom - top))
            }
        }
    }
}
