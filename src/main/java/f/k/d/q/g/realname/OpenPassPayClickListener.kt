package f.k.d.q.g.realname

import android.view.View
import com.briletia.passenger.usercenter.person.realname.VerifyRealNameActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The real-name form's skip button: goes on to the password-free pay page without verifying.
 */
class OpenPassPayClickListener(private val activity: VerifyRealNameActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.gotoOpenPassPay()
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
