package app.qrscan.click

import android.view.View
import app.util2.PassengerUtils
import app.util2.setFlashlight
import com.briletia.passenger.business.scan.QrCodeScanActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Turns the flashlight on or off; the flashlight icon shows as selected while it is on.
 */
class QrCodeScanFlashlightClickListener(private val activity: QrCodeScanActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.flashEnabled = !activity.flashEnabled
        PassengerUtils.setFlashlight(activity.flashEnabled)
        activity.flashLightImage?.isSelected = activity.flashEnabled
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
