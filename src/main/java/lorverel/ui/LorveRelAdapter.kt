/*
 * Binds each string of the list to the tv_night_service_detail text of one item layout. It begins
 * with an empty ArrayList and receives its rows through replaceData. Every bind first runs the
 * guard probe check.
 */
package lorverel.ui

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componentbusiness.R
import guard.GuardState

open class LorveRelAdapter(context: Context?) : ListAdapter2<String>(context, ArrayList<String>(), R.layout.item_night_service_certification_layout
) {

    /**
     * Called once per visible row; item is the string at that position and may be null.
     */
    override fun convert(holder: SimpleViewHolder?, viewType: Int, itemViewType: Int, item: String?) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // This second check only reports again if the first one left the probe set.
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        (holder as SimpleViewHolder).setText2(R.id.tv_night_service_detail, item)
    }
}
