package ad.popup

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * Menu click: resolves the pending task first, then dismisses the AppSettings popup and reports
 * the click.
 */
class MenuClickListener(private val target: PromotionDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // While the status is "0".."4" the pending task gets a 1, otherwise it is dropped
        val pending = PendingRequestHolder.pending
        if (pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> pending.publish(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        target.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
