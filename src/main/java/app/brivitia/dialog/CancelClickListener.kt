/*
 * Click handler for a WaitDialog that closes the dialog with animation and records the click for
 * analytics.
 */
package app.brivitia.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CancelClickListener(val owner: WaitDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        pingSampler()
        owner.dismissWithAnimation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
