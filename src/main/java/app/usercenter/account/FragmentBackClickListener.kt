/*
 * Finishes the whole host activity, not just this fragment, when the back control of
 * CancelAccountFragment is tapped. fragment.activity!! throws if the fragment is no longer
 * attached, and the click is tracked after finish is requested.
 */
package app.usercenter.account

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.Probe

class FragmentBackClickListener(val fragment: CancelAccountFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reports to the shared hook for modes "0".."4", otherwise detaches it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        fragment.activity!!.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
