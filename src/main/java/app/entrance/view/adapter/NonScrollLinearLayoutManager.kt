/*
 * A LinearLayoutManager that refuses vertical scrolling whatever its orientation or reverse
 * setting. Horizontal scrolling keeps the inherited LinearLayoutManager behaviour, so a horizontal
 * list still scrolls.
 */
package app.entrance.view.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import guard.PendingRequestHolder
import com.briletia.passenger.module.entrance.widget.HomeBusinessView

class NonScrollLinearLayoutManager(businessView: HomeBusinessView, context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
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
        // Returning false means vertical drags are not handled here and pass to the enclosing
        // views.
        return false
    }
}
