/*
 * Flips the fragment's blacklist flag on each click and shows the matching chosen or unchosen
 * icon. It then logs the new value and reports the click to the Sensors Data auto-track helper.
 * The shared guard check runs before anything else.
 */
package express.cancel.reason

import android.view.View
import app.log.logDefault
import guard.PendingRequestHolder
import app.util.CommonHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.t3.common.annotation.FastDoubleClickIgnore
import com.briletia.passenger.module.brivitia.R

class CancelReasonToggleListener(@JvmField val cancelView: CancelOrderReasonFragment) :
    View.OnClickListener {

    @FastDoubleClickIgnore
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Known state codes are reported to the shared holder; any other code clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // 实现黑名单切换逻辑
        if (!cancelView.blackListEnabled) {
            // The flag changes even when blackListButton is null; only the icon update is skipped
            // by the safe call.
            cancelView.blackListEnabled = true
            cancelView.blackListButton?.setImageResource(R.drawable.common_icon_choose)
        } else {
            cancelView.blackListEnabled = false
            cancelView.blackListButton?.setImageResource(R.drawable.common_icon_unchoose)
        }
        // Logs the value after the flip: a click starting from false writes "[isSelectedBlack] :
        // true".
        logDefault(
            "t3log_ongoing_CancelOrderReasonFragment",
            CommonHelper.newStringBuilder("after click black btn, [isSelectedBlack] : ")
                .append(cancelView.blackListEnabled)
                .toString()
        )
        // Reported last, after the flag and icon have changed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
