/*
 * Applies a negative-screen response to the entry the view tracks at originAddressId. Given code
 * 200, data and a view, it replaces that entry with the first returned item, or removes it when
 * the returned list is empty or null, and notifies the adapter. It then posts a home UI event,
 * sets the bottom sheet flag from whether the list still has items, and schedules a layout update.
 */
package app.enterprise.home.callback

import app.net.callback.NetCallback
import app.router.Router
import app.router.RouterBody
import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenRequest
import com.briletia.passenger.router.IHomeRouterService
import probe.ProbeState

class NegativeScreenCallback(private val presenter: EnterprisePresenter) : NetCallback<NegativeScreenRequest> {

    override fun onComplete(tag: String) {
        reportProbe()
    }

    override fun onSuccess(tag: String, code: Int, data: NegativeScreenRequest?, msg: String) {
        reportProbe()
        reportProbe()
        val cardView = presenter.view
        if (cardView != null && data != null && code == 200) {
            reportProbe()
            // An originAddressId of -1 marks that no entry is tracked, so nothing is changed or
            // posted.
            if (cardView.negativeScreenAdapter != null && cardView.originAddressId != -1) {
                val list = data.list
                if (list != null && !list.isEmpty()) {
                    // Only the first returned item is used; any further items are ignored.
                    cardView.negativeScreenList[cardView.originAddressId] = list[0]
                    cardView.negativeScreenAdapter!!.notifyItemChanged(cardView.originAddressId)
                } else {
                    // Removing an item shifts every later item down, so the range from the index
                    // to the end is refreshed. For example, size 5 with index 1 becomes size 4,
                    // and the range count is 3, covering indices 1 to 3.
                    cardView.negativeScreenList.removeAt(cardView.originAddressId)
                    cardView.negativeScreenAdapter!!.notifyItemRemoved(cardView.originAddressId)
                    cardView.negativeScreenAdapter!!.notifyItemRangeChanged(
                        cardView.originAddressId,
                        cardView.negativeScreenList.size - cardView.originAddressId
                    )
                }
                // Posted after the list edit, so the flag reflects the list as updated above.
                Router.post(
                    IHomeRouterService::class.java,
                    RouterBody(
                        "HOME_UI_EVENT",
                        HomeUIEvent(28, !cardView.negativeScreenList.isEmpty())
                    )
                )
                // The same emptiness check drives this flag, keeping it in step with the posted
                // event.
                cardView.bottomSheetBehavior!!.carMoveDurationSeconds =
                    !cardView.negativeScreenList.isEmpty()
                cardView.scheduleLayoutUpdate(false)
            }
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        reportProbe()
    }

    override fun onStart(tag: String) {
        reportProbe()
    }

    // Passes the event to the shared probe listener, or drops the listener when the mode is unknown
    private fun reportProbe() {
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener.onEvent(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
    }
}
