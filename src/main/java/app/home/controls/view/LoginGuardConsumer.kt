/*
 * Handles each Long emission the same way as the login check: guard check first, then login state
 * decides. Logged-out users get stopBirthday on the view, and logged-in users get
 * checkCertification, whose result goes to UserInfoCallback.
 */
package app.home.controls.view

import app.callback2.ServiceRouter
import com.briletia.passenger.home.controls.HomeControlsPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

class LoginGuardConsumer(private val presenter: HomeControlsPresenter) : Consumer<Long> {
    override fun accept(t: Long) {
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (!ServiceRouter.isLoggedIn()) {
            // This is skipped silently when the presenter's view is null. The emitted value is
            // ignored.
            presenter.view?.stopBirthday()
        } else {
            presenter.userCenterService.checkCertification(UserInfoCallback(presenter))
        }
    }
}
