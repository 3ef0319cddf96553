/*
 * Watches a RecyclerView's scroll state and asks the owning MenuFragment to schedule a visibility
 * check each time scrolling comes to rest.
 */
package app.home.menu

import androidx.recyclerview.widget.RecyclerView
import probe.ProbeState

class AvatarScrollListener(val holder: MenuFragment):RecyclerView.OnScrollListener(){
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Report to the registered listener for known modes, otherwise unregister it
        if (ProbeState.listener != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.listener?.report(1)
                else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
            }
        }
        super.onScrollStateChanged(recyclerView, newState)
        // Only the idle state triggers the check, so dragging and settling do not schedule it
        // repeatedly while the list is still moving.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (ProbeState.listener != null) {
                when (ProbeState.mode) {
                    "0", "1", "2", "3", "4" -> ProbeState.listener?.report(1)
                    else -> synchronized(ProbeState.lock) { ProbeState.listener = null }
                }
            }
            holder.scheduleVisibilityCheck()
        }
    }
}
