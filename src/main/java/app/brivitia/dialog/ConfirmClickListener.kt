/*
 * Click handler for a WaitDialog that closes the dialog with animation and then records the click
 * for analytics.
 */
package app.brivitia.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ConfirmClickListener(val owner: WaitDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        pingSampler()
        owner.dismissWithAnimation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
