/*
 * Handles route-recall callbacks for a DalraVanFragment. An intent clears the fragment's reset
 * flag, finishes its host activity and returns false. An error clears its elderly flag, runs its
 * back handling and returns true.
 */
package app.express.detail

import android.content.Intent
import app.order.going.ListenerRegistry
import app.order.going.RouteRecallHelper
import guard.GuardState

internal class DalraVanIntentHandler(private val view: DalraVanFragment) :
    RouteRecallHelper.RouteCallback {
    override fun handleIntent(intent: Intent): Boolean {
        checkGuard()
        view.needReset = false
        view.getActivity()!!.finish()
        return false
    }

    override fun handleError(errorCode: Int, errorMessage: String): Boolean {
        checkGuard()
        checkGuard()
        view.elderlyFlag = false
        view.handleBack()
        return true
    }

    override fun onStart() {
        ListenerRegistry.register(this)
    }

    /**
     * When a probe is set, modes "0" to "4" record a one-element array into it, and any other mode
     * clears the probe while holding GuardState.lock.
     */
    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }
}
