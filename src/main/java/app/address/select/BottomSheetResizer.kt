package app.address.select

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Delete button of the home row: deletes the saved home address, if there is one.
 */
class BottomSheetResizer(private val fragment: ChangeAddressFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.homeAddress?.let { fragment.changeAddressPresenter.selectAddress(it) }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
