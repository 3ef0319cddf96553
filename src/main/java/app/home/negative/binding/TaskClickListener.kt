package app.home.negative.binding

import android.view.View
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import app.ui.adapter.CommonListAdapter
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.NegativeScreenEntity
import com.briletia.passenger.module.entrance.home.home.negativescreen.beans.TasKBean

class TaskClickListener(
    private val colorResolver: ColorResolver,
    private val position: Int,
    private val it: TasKBean,
    private val bean: NegativeScreenEntity
) : CommonListAdapter.OnItemClickListener {

    /**
     * Two positions meet here: this.position is the row, and the parameter is the tapped task
     * within it. For the third task in row 0, the position code gets 1 and 3, and the listener
     * receives the row position 0. The url comes from the bean given at construction, not from
     * item, so every tap on this listener uses the same url.
     */
    override fun onItemClick(view: View?, item: Any?, position: Int) {
        if (PendingRequestHolder.callback != null && mutableListOf(
                "0",
                "1",
                "2",
                "3",
                "4"
            ).contains(PendingRequestHolder.mode)
        ) PendingRequestHolder.callback!!.notifyGuard(arrayOf(1)) else {
            val lock = PendingRequestHolder.lock
            synchronized(lock) {
                PendingRequestHolder.callback = null
            }
        }
        TrackDataAPI.instance().track(
            "02",
            "0199.004.015.001",
            colorResolver.formatPositionCode(this.position + 1, position + 1),
            "5",
            it.url
        )
        colorResolver.reportSideScreenClick("任务", this.position + 1, it.url)
        AppCommonUtils.openDeepLink(colorResolver.context, it.url)
        // The safe call skips forwarding when no listener is set, after the link has already been
        // opened.
        colorResolver.itemClickListener?.onItemClick(view, bean, this.position)
    }
}
