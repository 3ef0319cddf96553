/*
 * Renders each InsuranceEntity as a row of the insurance_recycler_item layout. The row shows the
 * entity's protocolName inside 《》 brackets on the user_privacy view, and that view gets a
 * ProtocolLinkClickListener built from the same entity. Before binding, the row checks the shared
 * PendingRequestHolder state twice.
 */
package app.home.dialog

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.home.R
import com.briletia.passenger.baselib.data.entity.InsuranceEntity
import guard.PendingRequestHolder

class InsuranceAdapter(context: Context) : ListAdapter2<InsuranceEntity>(context, ArrayList(), R.layout.insurance_recycler_item) {

    /**
     * Runs once per bound row, and again each time the row is rebound. For example, a protocolName
     * of "Travel Cover" is shown as "《Travel Cover》".
     */
    override fun convert(holder: SimpleViewHolder, position: Int, viewType: Int, item: InsuranceEntity) {
        // If a pending object is held, a mode from "0" to "4" posts [1] to it. Any other mode
        // clears it while holding the shared lock.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // When the mode is "0" to "4", the first check left pending set, so this posts [1] a
        // second time. For any other mode, pending was just cleared and this block is skipped.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        holder.apply {
            setText2(R.id.user_privacy, "《${item.protocolName}》")
            setOnClickListener2(R.id.user_privacy, ProtocolLinkClickListener(item))
        }
    }
}
