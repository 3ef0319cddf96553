/*
 * On tap, finishes the activity that hosts the security fragment; the non-null assertion throws if
 * the fragment has no activity.
 */
package app.usercenter.account

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CloseClickListener(private val fragment: AccountSecurityFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.activity!!.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
