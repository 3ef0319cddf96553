/*
 * After the GuardState step, each scroll-state change of the home list is sent to the router
 * service as a map zoom update with factor 1f. The state is mapped to 3 for idle, 1 for dragging
 * and 2 for anything else. Nothing is sent when homeRouterService is null.
 */
package app.home.business

import androidx.recyclerview.widget.RecyclerView
import guard.GuardState

class HomeScrollListener(val fragment: HomeFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        super.onScrollStateChanged(recyclerView, newState)
        fragment.homeRouterService?.updateMapZoom(
            true,
            if (newState == RecyclerView.SCROLL_STATE_IDLE) 3 else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) 1 else 2, 1f
        )
    }
}
