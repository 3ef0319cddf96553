/*
 * Dismisses the RedEnvelopeDialog that owns the close button, then records the click for analytics
 * tracking.
 */
package app.envelope

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 描述：关闭按钮点击事件
 */
class DismissClickListener(val dialog: RedEnvelopeDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
