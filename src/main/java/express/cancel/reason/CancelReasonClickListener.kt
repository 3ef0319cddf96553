package express.cancel.reason

import android.view.View
import app.adapter.ItemClickListener
import app.log.logDefault
import guard.PendingRequestHolder
import com.briletia.passenger.module.brivitia.data.OrderCancelReasonEntity

class CancelReasonClickListener(@JvmField val cancelView: CancelOrderReasonFragment) :
    ItemClickListener<OrderCancelReasonEntity.CancelReasonEntitiy?> {

    /**
     * Keeps at most one cancel reason selected in the fragment's list.
     */
    override fun onItemClick(position: Int, view: View, item: OrderCancelReasonEntity.CancelReasonEntitiy?) {
        // The cast is to the same nullable type, so a null item passes through and is stopped
        // below.
        val entitiy = item as OrderCancelReasonEntity.CancelReasonEntitiy?
        // Known state codes are reported to the shared holder; any other code clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // A second guard check in the same click; it is skipped if the first cleared guardState,
        // and while stateCode is "0" to "4" notifyState runs twice per click.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        logDefault("t3log_ongoing_CancelOrderReasonFragment", "updateSelectedState.")
        // A null item, a missing list or a position outside 0 until size ends the click after
        // logging, with nothing changed.
        if (entitiy == null) return
        val dataList = cancelView.reasonAdapter.dataList ?: return
        if (position < 0 || position >= dataList.size) return
        // 如果当前已选中，不再处理
        if (entitiy.isSelected) {
            return
        }
        // 取消其他所有选中状态
        for (entitiy1 in dataList) {
            // Null entries are skipped by the safe call, so a list with gaps does not throw.
            entitiy1?.isSelected = false
        }
        // Example: with the second of three reasons chosen, clicking the third clears all three
        // flags and then sets only the third.
        entitiy.isSelected = true
        // The whole list is redrawn, since any row may have lost its selection.
        cancelView.reasonAdapter.notifyDataSetChanged()
        cancelView.updateSubmitButtonState()
    }
}
