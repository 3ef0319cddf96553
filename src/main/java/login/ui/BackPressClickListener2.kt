package login.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.Probe

class BackPressClickListener2(
    bitmapCodeFragment: BitmapCodeFragment
) : View.OnClickListener {

    val mFragment: BitmapCodeFragment = bitmapCodeFragment

    /**
     * Clicking back delegates to the hosting activity; the view must still be attached, or the !!
     * throws.
     */
    override fun onClick(v: View?) {
        checkProbe()
        mFragment.activity!!.onBackPressed()
        // Click tracking runs after navigation, so it still records the tapped view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Reports to the registered probe listener, or drops it when the mode is not one of "0".."4".
    private fun checkProbe() {
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
    }
}
