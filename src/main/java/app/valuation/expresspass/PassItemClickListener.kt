/*
 * Handles a tap on a passenger row. After the shared pending-state step it closes the row's swipe
 * menu, passes the passenger to the adapter's listener, and reports the click for auto-tracking.
 */
package app.valuation.expresspass

import android.view.View
import app.adapter.holder.SimpleViewHolder
import guard.PendingRequestHolder
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.entity.vo.PassengerVO
import com.briletia.passenger.module.valuation.R

/**
 * holder is used only to find the row's swipe layout; passenger is the value sent to itemClick.
 */
internal class PassItemClickListener(private val listener: PassengerAdapter,
                                     private val holder: SimpleViewHolder, private val passenger: PassengerVO) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Known mode: hand the pending state a value; otherwise clear it under the lock
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        (holder.findView(R.id.item_swipe_layout) as SwipeMenuLayout).quickClose()
        // The swipe menu is closed before the listener runs, so an open delete action does not
        // stay shown. A null listener skips itemClick, but the click is still tracked.
        listener.listener?.itemClick(passenger)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
