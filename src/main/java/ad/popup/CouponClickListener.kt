package ad.popup

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.util2.PassengerUtils
import app.util2.trackResourceStateClick
import guard.PendingRequestHolder

/**
 * Coupon button handler: resolves the pending task, dismisses with reason "button", then reports
 * the click with the coupon uuid.
 */
class CouponClickListener(private val target: DirectCouponDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // While the status is "0".."4" the pending task gets a 1, otherwise it is dropped
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        target.notifyAndDismiss("button")
        TrackDataAPI.instance().track("02", "0199.004.020.002")
        // Runs the same check again after dismissWithReason, so a task set during dismissal is
        // also resolved.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        val coupon = target.upgradeCoupon
        // A null coupon reports an empty string as the uuid instead of failing.
        PassengerUtils.trackResourceStateClick("用车首页", "弹窗", if (coupon == null) "" else coupon.uuid, "定向券弹窗" ,1,"")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
