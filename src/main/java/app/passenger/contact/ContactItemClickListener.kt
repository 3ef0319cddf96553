/*
 * Handles a tap on one row of the history contact list and returns that row's contact to the page
 * that opened the list. When the adapter has a listener, the click is tracked, the contact is
 * placed in an Intent under "chooseContact", and the listener's activity finishes with RESULT_OK.
 * PassengerContactFragment reads that same extra under request code 1001. The view click is passed
 * to SensorsDataAutoTrackHelper in every case.
 */
package app.passenger.contact

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.holder.SimpleViewHolder
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.entity.PassengerContactEntity
import guard.GuardState
import java.util.Objects

class ContactItemClickListener(
    private val host: PassengerContactHistoryAdapter,
    viewHolder: SimpleViewHolder,
    contact: PassengerContactEntity
) : View.OnClickListener {
    /**
     * Row holder and contact are fixed at construction by init, so each row gets its own listener
     * instance.
     */
    private val viewHolder: SimpleViewHolder
    private val contact: PassengerContactEntity
    override fun onClick(v: View) {
        val viewHolder: RecyclerView.ViewHolder = this.viewHolder
        val contact: PassengerContactEntity = this.contact
        Objects.requireNonNull(host)
        if (GuardState.current != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.current = null }
            }
        }
        val listener = host.listener
        if (listener != null) {
            viewHolder.getAdapterPosition()
            // The cast requires the adapter's listener to be a PassengerHistoryListener; any other
            // type throws ClassCastException.
            val clickHandler = listener as PassengerHistoryListener
            if (GuardState.current != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.current.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.current = null }
                }
            }
            TrackDataAPI.instance().track("02", "0199.048.001.001")
            // 把选中的历史联系人带回上一页并关闭当前页
            val intent = Intent()
            // The key must match the one PassengerContactFragment reads in onActivityResult.
            intent.putExtra("chooseContact", contact)
            clickHandler.activity.setResult(Activity.RESULT_OK, intent)
            clickHandler.activity.finish()
        }
        // Runs even when the adapter has no listener and nothing was returned.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    init {
        this.viewHolder = viewHolder
        this.contact = contact
    }
}
