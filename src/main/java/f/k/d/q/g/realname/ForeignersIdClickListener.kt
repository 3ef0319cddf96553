package f.k.d.q.g.realname

import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * The change button of a failed review: back to the method selection page to verify again.
 */
class ForeignersIdClickListener(val fragment: AuditLoseFragment) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        notifyProbe()
        ARouter.getInstance().build("/real_name/home")
            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .withBoolean("show_back_up", true)
            .withBoolean("show_skip", false)
            .navigation(fragment.getActivity())
        fragment.getActivity()?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
