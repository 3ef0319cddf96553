/*
 * Re-runs updatePayButton on the panel when retry is clicked, then records the click for
 * analytics.
 */
package app.envelope

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 描述：重试按钮的点击事件
 */
class RetryClickListener(val panel: RedEnvelopeAmountDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        panel.updatePayButton()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
