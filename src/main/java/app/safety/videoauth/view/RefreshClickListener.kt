/*
 * Reacts to the empty view's refresh button by showing the fragment's loading state and then
 * reloading the list.
 */
package app.safety.videoauth.view

import guard.GuardState
import com.briletia.passenger.base.view.T3EmptyView

class RefreshClickListener(val host: VideoListFragment) : T3EmptyView.EmptyListener {

    override fun onRefreshBtnClick() {
        // 模式为 0~4 时记录一次，否则清空 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // The loading state is set before refreshList is called.
        host.showLoading5()
        host.refreshList()
    }
}
