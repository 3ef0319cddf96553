/*
 * Binds each VideoDisableEntity row to its item layout by writing the item's title into the row's
 * one text view. The guard check runs once before and once after the holder and item are cast.
 */
package app.cynetia.ui.contact

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.entity.VideoDisableEntity
import guard.GuardState
import java.util.ArrayList

class VideoDisableAdapter(context: Context) : ListAdapter2<VideoDisableEntity>(
    context, ArrayList(), R.layout.usercenter_item_video_disable
) {

    override fun convert(holder: SimpleViewHolder?, position: Int, viewType: Int, data: VideoDisableEntity?) {
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        var holder = holder as SimpleViewHolder
        val item = data as VideoDisableEntity
        // report to the guard handler for modes 0-4, otherwise clear it
        if (GuardState.handler != null) {
            // This check only acts while a handler is still set, so a handler cleared by the first
            // block makes this one a no-op.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Only the title is bound, so position and viewType have no effect on the row.
        holder.setText2(R.id.tv_video_disable, item.title)
    }


}
