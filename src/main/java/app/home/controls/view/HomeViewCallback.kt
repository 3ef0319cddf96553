/*
 * Forwards presenter view events for the home controls fragment. A dismissal reloads the
 * unfinished orders, a step change is delegated to PresenterHelper, and a back press only runs the
 * guard check.
 */
package app.home.controls.view

import app.pay.presenter.PresenterHelper
import app.pay.presenter.PresenterView
import guard.GuardState

class HomeViewCallback(private val controls: HomeControlsFragment) : PresenterView {
    override fun onDismiss() {
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val presenter = controls.presenter
        // The presenter's current isResumed value is passed unchanged to the reload.
        presenter.loadNotFinishOrders(presenter.isResumed)
    }

    /**
     * Returns whatever PresenterHelper.showStep returns, and passes this callback as its first
     * argument.
     */
    override fun onStepChanged(step: Int) = PresenterHelper.showStep(this, step)

    override fun backPressed() {
        // This is the only work a back press does.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
    }
}
