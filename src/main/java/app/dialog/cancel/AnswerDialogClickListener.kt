/*
 * Handles clicks in the answer recommendation dialog after the shared guard check. The close icon
 * dismisses the dialog. The append-car-type button, when the dialog has an answer adapter, logs a
 * tracking event, hands recommendEntity to that adapter's call and then dismisses.
 */
package app.dialog.cancel

import android.view.View
import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.R

class AnswerDialogClickListener(private val dialog: AnswerRecommendDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        // report to the active guard, or drop it when the mode is unknown
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        val id = v!!.id
        if (id == R.id.iv_close) {
            dialog.dismiss()
        } else if (id == R.id.btn_append_car_type) {
            if (dialog.answerAdapter != null) {
                // The third track argument is "1" when hasRecommendDiscount() is true and "2"
                // otherwise.
                TrackDataAPI.instance().track("02", "0199.016.007.002", if (dialog.hasRecommendDiscount()) "1" else "2")
                dialog.answerAdapter!!.call(dialog.recommendEntity)
                dialog.dismiss()
            }

        }
        // Clicks on any other view id reach only this auto-track call.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
