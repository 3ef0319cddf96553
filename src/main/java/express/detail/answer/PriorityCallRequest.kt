/*
 * When invoked, asks the server for a priority call on the fragment's current order. It builds a
 * ModelNetMap for the passenger/v2/route/priorityCall path with the order UUID and the presenter's
 * netGroup. The response goes to a CreateOrderCallback bound to the same presenter.
 */
package express.detail.answer

import app.callback2.VoidCallback
import app.common.AppCommonUtils
import com.t3.network.common.ModelNetMap
import guard.GuardState

class PriorityCallRequest(private val fragment: DalraVanAnswerFragment) :
    VoidCallback {
    override fun call() {
        // Shared guard: record the hit for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        val presenter = fragment.presenter
        // The guard runs again after the presenter is read; if the first pass cleared the tracker,
        // this block is skipped.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Without a view no request is sent, because the order UUID is read from the view's
        // extendDelegate.
        if (presenter.view != null) {
            val orderUuid = presenter.view!!.extendDelegate.orderUuid
            val netMap = ModelNetMap("passenger/v2/route/priorityCall", presenter.netGroup)
            netMap.put("orderUuid", orderUuid)
            AppCommonUtils.getNetService().request(netMap, CreateOrderCallback(presenter))
        }
    }
}
