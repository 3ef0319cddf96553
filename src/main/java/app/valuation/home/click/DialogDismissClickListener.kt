/*
 * Closes the bottom sheet dialog it was built with when its view is clicked;
 * RushBuyBubbleClickListener sets it on the close button of the interest description dialog. Each
 * click settles any pending PendingRequestHolder callback first, then dismisses the dialog, then
 * reports the click to Sensors auto-tracking.
 */
package app.valuation.home.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.T3BottomSheetDialog
import com.briletia.passenger.module.valuation.home.view.RushBuyBubbleTicketView
import guard.PendingRequestHolder

/**
 * DialogDismissClickListener扩展View点击事件
 */
class DialogDismissClickListener(val dialog: T3BottomSheetDialog) : View.OnClickListener {
    public override fun onClick(v: View?) {
        val ANIMATION_ENABLE = RushBuyBubbleTicketView.DEFAULT_TYPE
        // In modes "0".."4" the pending callback gets its result, in any other mode it is dropped
        run {
            // Nothing is settled when no callback is pending. The dialog is still dismissed
            // whatever the mode.
            PendingRequestHolder.callback?.let { callback ->
                val snapshot = PendingRequestHolder.mode
                if (snapshot in arrayOf("0", "1", "2", "3", "4")) {
                    callback.onResult(arrayOf(1))
                } else synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
