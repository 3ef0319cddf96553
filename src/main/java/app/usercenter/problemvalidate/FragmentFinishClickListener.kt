/*
 * Finishes the fragment's host activity, throwing if the fragment is detached, then reports the
 * click to SensorsDataAutoTrackHelper.
 */
package app.usercenter.problemvalidate

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FragmentFinishClickListener(private val fragment: ProblemValidateFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity!!.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
