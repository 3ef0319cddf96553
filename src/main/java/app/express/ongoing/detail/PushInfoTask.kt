package app.express.ongoing.detail

import com.briletia.passenger.message.entity.PushContentInfo
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState

/**
 * Runnable that shows the modify-destination tips dialog for a push; the view is cast to
 * DalraVanGoingFragment, so any other view type throws ClassCastException.
 */
class PushInfoTask(private val presenter: DalraVanGoingPresenter,private val pushInfo:PushContentInfo):Runnable {
    override fun run() {
        checkGuard()
        // The view can be detached by the time this runs, so a null view skips the dialog.
        if (presenter.view != null) {
            (presenter.view as DalraVanGoingFragment).showModifyDestTipsDialog(pushInfo)
        }
    }

    // Reports to the active probe for modes "0".."4", otherwise clears the probe.
    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }
}
