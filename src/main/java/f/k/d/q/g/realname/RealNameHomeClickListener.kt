/*
 * Handles the acknowledge tap on the passed-audit page. It routes to /real_name/home, finishes the
 * hosting activity and then reports the click to Sensors Analytics auto-tracking.
 */
package f.k.d.q.g.realname

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RealNameHomeClickListener(fragment: AuditSuccessFragment) : View.OnClickListener {

    val fragment = fragment
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        notifyProbe()
        // CLEAR_TOP together with SINGLE_TOP reuses an existing home activity and removes those
        // above it, instead of stacking a new copy.
        ARouter.getInstance().build("/real_name/home")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .withBoolean("IsKillActivity",true)
                .navigation(fragment.getActivity());
       fragment.getActivity()!!.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
