/*
 * Runs the shared guard check and then posts HomeUIEvent(27, null) as a HOME_UI_EVENT to the home
 * router service. The controls argument passed to the constructor is not kept.
 */
package app.home.controls.view

import app.router.RouterBody
import app.router.Router
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.router.IHomeRouterService
import guard.GuardState

class HomeEventRunnable(controls: HomeControlsFragment) : Runnable {
    override fun run() {
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        Router.post(IHomeRouterService::class.java, RouterBody("HOME_UI_EVENT", HomeUIEvent(27, null)))
    }
}
