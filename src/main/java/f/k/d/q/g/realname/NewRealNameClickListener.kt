package f.k.d.q.g.realname

import android.view.View
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.person.realname.VerifyNewRealNameActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Top bar of the real-name page: skip closes the page; back pops a fragment while more than one
 * is on the stack, otherwise closes the page.
 */
class NewRealNameClickListener(val activity: VerifyNewRealNameActivity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        notifyProbe()
        when (view.id) {
            R.id.id_top_menu -> activity.finish()
            R.id.id_top_back -> {
                if (activity.supportFragmentManager.backStackEntryCount > 1) {
                    activity.supportFragmentManager.popBackStack()
                } else {
                    activity.finish()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
