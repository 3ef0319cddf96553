/*
 * Handles the cancel choice in the overtime dialog of the express answer flow. When the dialog has
 * a listener, it repeats the guard check, logs, cancels the call through the listener's outer
 * page, stops polling on the fragment host and asks that host for a route without waiting. The
 * dialog is dismissed whether or not a listener exists.
 */
package app.dialog.cancel

import android.view.View
import app.log.logDefault
import guard.PendingRequestHolder
import app.express.detail.DalraVanFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.base.DalraVanDelegate
import express.detail.answer.DalraVanAnswerFragment

class OverTimeCancelClickListener(private val dialog: ExpressAnswerDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // report to the active guard, or drop it when the mode is unknown
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        if (dialog.listener != null) {
            // This inner check repeats the one above. If that check cleared guardState, this block
            // is skipped.
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
                }
            }
            // These casts assume the listener's answer page has the express detail delegate and
            // host; any other type throws ClassCastException.
            logDefault("DalraVanAnswerFrag", "showOverTimeCancelOrderDialog cancelCall.")
            dialog.listener!!.outer.cancelCall()
            ((dialog.listener!!.outer.extendDelegate as DalraVanDelegate).fragmentHost as DalraVanFragment).stopPolling()
            ((dialog.listener!!.outer.extendDelegate as DalraVanDelegate).fragmentHost as DalraVanFragment).requestRouteNoWait(!(dialog.listener!!.outer.extendDelegate as DalraVanDelegate).orderDetail!!.isEnterpriseOrder)
        }

        // Dismiss also runs when there is no listener, so the dialog still closes.
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
