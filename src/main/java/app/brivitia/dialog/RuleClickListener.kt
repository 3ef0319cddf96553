package app.brivitia.dialog

import android.view.View
import app.order.util.OrderTypes
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/** 取消规则: opens the cancel-rule page for the dialog's order. */
class RuleClickListener(private val dialog: CheckCancelGoingDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        ExpressWebJsApi.startFragmentUrl(dialog, OrderTypes.buildAreaUrl(dialog.orderDetail))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
