package app.qrscan.click

import android.view.View
import com.briletia.passenger.business.scan.QrCodeScanActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Closes the scanning screen.
 */
class QrCodeScanBackClickListener(private val activity: QrCodeScanActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.clearCallbacks()
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
