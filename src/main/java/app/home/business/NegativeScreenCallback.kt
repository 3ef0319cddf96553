/*
 * Updates one row of the home fragment's negative-screen list from a network reply. On code 200
 * with a body, an adapter and a cachedType other than -1, the row is removed when the reply list
 * is null or empty, and replaced by the reply's first item otherwise. The backing list is indexed
 * by cachedType shifted past the task card, while adapter notifications use cachedType itself. It
 * then posts a HOME_UI_EVENT saying whether rows remain, sets the bottom sheet's obstruct flag to
 * match and re-adjusts padding. The start, complete and error callbacks only make the guard call.
 */
package app.home.business

import com.briletia.passenger.base.entity.event.HomeUIEvent
import com.briletia.passenger.module.entrance.home.HomePresenter
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenRequest
import com.briletia.passenger.router.IHomeRouterService
import app.net.callback.NetCallback
import app.router.Router
import app.router.RouterBody
import guard.GuardState

class NegativeScreenCallback(val presenter: HomePresenter) : NetCallback<NegativeScreenRequest> {
    override fun onSuccess(requestId: String, code: Int, data: NegativeScreenRequest?, msg: String) {
        GuardState.notifyOrReset(1)
        val response = data as NegativeScreenRequest?
        GuardState.notifyOrReset(1)
        if (code == 200 && response != null) {
            if (presenter.view != null) {
                val homeFragment = presenter.view as HomeFragment
                GuardState.notifyOrReset(1)
                // If either check fails, the reply is dropped with no list or adapter change.
                if (homeFragment.negativeScreenAdapter != null && homeFragment.cachedType != -1) {
                    val list = response.list
                    // cachedType is the adapter's position, which counts the task card heading the rows.
                    val index = homeFragment.cachedType - if (homeFragment.negativeScreenAdapter!!.taskCenterEntity != null) 1 else 0
                    if (list.isNullOrEmpty()) {
                        // An empty or null result drops the slot; index must be a valid index
                        // or removeAt throws.
                        homeFragment.negativeScreenList.removeAt(index)
                        homeFragment.negativeScreenAdapter!!.notifyItemRemoved(homeFragment.cachedType)
                        // Example: cachedType 3 with a task card gives index 2; if 4 rows remain
                        // after removal, positions from 3 are rebound with count 4 − 2 = 2.
                        homeFragment.negativeScreenAdapter!!.notifyItemRangeChanged(homeFragment.cachedType, homeFragment.negativeScreenList.size - index)
                    } else {
                        // Only the first item of the reply is used; any further items are ignored.
                        homeFragment.negativeScreenList[index] = list[0]
                        homeFragment.negativeScreenAdapter!!.notifyItemChanged(homeFragment.cachedType)
                    }
                    Router.post(IHomeRouterService::class.java, RouterBody("HOME_UI_EVENT", HomeUIEvent(28, !homeFragment.negativeScreenList.isEmpty())))
                    homeFragment.bottomSheetBehavior!!.isObstructAdjust = !homeFragment.negativeScreenList.isEmpty()
                    homeFragment.adjustCoordinatorPadding(false)
                }
            }
        }

    }

    override fun onComplete(requestId: String) {
        GuardState.notifyOrReset(1)
    }

    override fun onError(requestId: String, code: Int, msg: String) {
        GuardState.notifyOrReset(1)
    }

    override fun onStart(requestId: String) {
        GuardState.notifyOrReset(1)
    }
}
