/*
 * For each Long tick, runs the guard check and then branches on login state. A logged-out user has
 * the birthday effect stopped on the view. A logged-in user triggers a certification check, and
 * UserInfoCallback handles its result.
 */
package app.home.controls.view

import app.callback2.ServiceRouter
import com.briletia.passenger.home.controls.HomeControlsPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

class LoginCheckConsumer(private val presenter: HomeControlsPresenter) : Consumer<Long> {
    override fun accept(t: Long) {
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        if (!ServiceRouter.isLoggedIn()) {
            // view is nullable, so nothing happens here when no view is attached. The tick value t
            // is never read.
            presenter.view?.stopBirthday()
        } else {
            presenter.userCenterService.checkCertification(UserInfoCallback(presenter))
        }
    }
}
