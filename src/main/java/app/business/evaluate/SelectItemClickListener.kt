/*
 * Toggles the selected state of one label in an EvaluateView's list when its row is tapped, but
 * only while the view is in EVALUATE mode. The adapter then redraws just that row, and the click
 * is reported to analytics.
 */
package app.business.evaluate

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.evalate.EvaluateView
import guard.GuardState

class SelectItemClickListener(
    private val holder: EvaluateView.LabelAdapter.LabelViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Guard: modes "0".."4" dispatch to the handler, any other mode clears it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        if (EvaluateView.getEvaluateType(holder.labelAdapter.evaluateView) == EvaluateView.EvaluateType.EVALUATE) {
            // adapterPosition is -1 (RecyclerView.NO_POSITION) while the row has no bound
            // position, and the bounds check below skips such taps instead of indexing the list.
            val adapterPosition = holder.adapterPosition
            val evaluateView = holder.labelAdapter.evaluateView
            // The upper bound is size - 1, so with an empty select list every tap is a no-op.
            if (adapterPosition >= 0 && adapterPosition <= EvaluateView.getSelectList(evaluateView).size - 1) {
                val isSelect =
                    EvaluateView.getSelectList(evaluateView)[adapterPosition].isSelect
                EvaluateView.getSelectList(evaluateView)[adapterPosition].isSelect =
                    isSelect.not()
                holder.labelAdapter.notifyItemChanged(adapterPosition)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
