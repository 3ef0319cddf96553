/*
 * Decides which confirm outcome the express answer dialog reports when its call-again view is
 * clicked. It reads the dialog's orderDetail, answerConfig, confirmView text and listener, then
 * calls the listener's onConfirm with true or false.
 */
package app.dialog.cancel

import android.view.View
import f.j.init.AppContext
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.R

class CallAgainClickListener(private val dialog: ExpressAnswerDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // report to the active guard, or drop it when the mode is unknown
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // Without order details or config, the click is only tracked and no listener is told.
        if (dialog.orderDetail == null || dialog.answerConfig == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // The result is true only when all four hold: typeTime is 2, the confirm text differs from
        // the call-again string, departure is under 30 minutes away and typeTrip is not 4. For
        // example, deparTime 20 minutes ahead gives 1,200,000 ms, then /1000/60 = 20, which is
        // below 30; a departure already past gives a negative value, which also passes.
        if (dialog.answerConfig!!.typeTime == 2 && !(dialog.confirmView!!.text.toString() == AppContext.getContext()!!
                .getString(R.string.express_answer_callagain)) && (dialog.orderDetail!!.deparTime - System.currentTimeMillis()) / 1000 / 60 < 30 && dialog.orderDetail!!.typeTrip != 4) {
            if (dialog.listener != null) {
                dialog.listener!!.onConfirm(true)
            }
        } else {
            if (dialog.listener != null) {
                dialog.listener!!.onConfirm(false)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
