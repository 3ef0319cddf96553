package app.address.select

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Back button of the home/company address screen: closes the hosting activity.
 */
class DialogResizer(private val fragment: ChangeAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
