/*
 * Binds each recommendation string into the title view of an item_answer_recommend row through the
 * ListAdapter2 convert callback. Before binding, convert runs the shared guard check on
 * PendingRequestHolder twice in a row, so one bind with a mode of "0" to "4" reports to the guard
 * twice.
 */
package app.brivitia.fare.adapter

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import guard.PendingRequestHolder
import com.briletia.passenger.module.brivitia.R

class AnswerRecommendAdapter(
    context: Context,
    appendCarFeeData: List<String>?
) : ListAdapter2<String>(context, appendCarFeeData, R.layout.item_answer_recommend) {

    override fun convert(viewHolder: SimpleViewHolder, position: Int, viewType: Int, t: String?) {
        // report to the active guard, or drop it when the mode is unknown
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // This second check reads guardState afresh, so if the first block cleared it for an
        // unknown mode, this block is skipped.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // A null item string is passed on to setText2 unchanged.
        viewHolder.setText2(R.id.title, t)
    }
}
