package f.k.d.q.g.realname

import android.view.View
import com.briletia.passenger.usercenter.person.realname.VerifyRealNameActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The real-name form's back arrow: closes the form.
 */
class FinishClickListener(private val activity: VerifyRealNameActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
