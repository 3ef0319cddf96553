package app.address.select

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Delete button of the company row: deletes the saved company address, if there is one.
 */
class BeepCompletionListener(private val fragment: ChangeAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.companyAddress?.let { fragment.changeAddressPresenter.selectAddress(it) }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
