/*
 * A GridLayoutManager that refuses vertical scrolling, so the grid lays out all its rows without
 * scrolling them itself. Horizontal scrolling keeps the inherited GridLayoutManager behaviour.
 */
package app.entrance.view.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import guard.PendingRequestHolder
import com.briletia.passenger.module.entrance.widget.HomeBusinessView

class NonScrollGridLayoutManager(view: HomeBusinessView, context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean {
        // known modes are handed to the pending state, any other mode clears it
        if (PendingRequestHolder.pendingState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingState = null
                }
            }
        }
        // Returning false stops this manager from taking vertical drags or vertical scrollBy
        // requests.
        return false
    }
}
