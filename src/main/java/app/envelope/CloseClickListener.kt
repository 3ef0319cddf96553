/*
 * Dismisses the red envelope amount panel when clicked, then reports the click to analytics
 * tracking.
 */
package app.envelope

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 描述：底部弹窗关闭按钮点击事件
 */
class CloseClickListener(val panel: RedEnvelopeAmountDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        panel.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }
}
