/*
 * Handles a tap on a fixed-amount tile. It treats the adapter's listener as a
 * RedEnvelopeAmountDialog and puts the tapped entry's title on its pay button. It then marks only
 * that entry as selected, refreshes the list and clears focus and the keyboard from the
 * other-amount field. The click is reported to analytics tracking in every case, and the
 * GuardState check from the adapter runs between the steps.
 */
package app.fixedamount

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.common.AppCommonUtils
import app.envelope.RedEnvelopeAmountDialog
import guard.GuardState
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView

class FixedAmountClickListener(val adapter: FixedAmountAdapter, val position: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        // Report to the guard callback for the known modes, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.onCheck(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val listener = adapter.listener
        if(listener != null){
            // The cast throws if the listener is any AdapterListener other than
            // RedEnvelopeAmountDialog.
            val redEnvelopeAmountDialog = listener as RedEnvelopeAmountDialog
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.onCheck(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // The adapter position is used as an index into the dialog's amounts, not
            // adapter.items, so the two lists must line up row for row.
            val dataItem = AppCommonUtils.getItemOrNull(
                redEnvelopeAmountDialog.amounts,
                position
            )
            if(dataItem != null){
                redEnvelopeAmountDialog.setPayButtonAmount(dataItem.title)
            }
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.onCheck(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // With four entries and a tap at position 2, the flags become false, false, true,
            // false; null entries are skipped, and refreshAdapter then redraws the backgrounds.
            if(!AppCommonUtils.isEmptyCollection(redEnvelopeAmountDialog.amounts)){
                for(index in 0 until AppCommonUtils.sizeOrZero(redEnvelopeAmountDialog.amounts)){
                    val item = AppCommonUtils.getItemOrNull(redEnvelopeAmountDialog.amounts, index)?:continue
                    item.selected = position == index
                }
                redEnvelopeAmountDialog.refreshAdapter()
            }

            if(redEnvelopeAmountDialog.otherAmountEt != null){
                redEnvelopeAmountDialog.otherAmountEt?.clearFocus()
                PassengerUtils.hideKeyboardForView(redEnvelopeAmountDialog.otherAmountEt)
            }
        }
        // This runs even when there is no listener, so every tap is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
