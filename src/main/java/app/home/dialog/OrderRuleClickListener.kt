/*
 * Opens the carpool rules web page when a ModifySeatDialog view is clicked, building the query
 * from the dialog's order data. It then records the rule-click event and the analytics click.
 */
package app.home.dialog

import android.view.View
import app.business.weburl.H5Urls
import app.common.AppCommonUtils
import app.util2.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.webview.ExpressWebJsApi
import probe.CallProbe

/**
     * 订单规则
     *
     */
    internal class OrderRuleClickListener constructor(private val target: ModifySeatDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            // hand the call to the probe, or detach it when the mode is not recognised
            if (CallProbe.callback != null) {
                when (CallProbe.mode) {
                    "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                    else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                }
            }
            // Each parameter falls back to an empty string when data, order or the field is null.
            // routePlanUUID prefers data.orderUuid when AppCommonUtils.isNotEmptyString accepts
            // it, otherwise order.uuid; for example, orderUuid "" and order.uuid "u1" give
            // routePlanUUID=u1. No value is URL-encoded.
            ExpressWebJsApi.startUrl(target.context, H5Urls.carpoolRulesUrl +
                    "businessId=" + (target.data?.order?.let { StringUtils.nullToEmpty(it.typeModule) }
                    ?: "") +
                    "&driverUUID=" + (target.data?.order?.let { StringUtils.nullToEmpty(it.driverUuid) }
                    ?: "") +
                    "&routePlanUUID=" + (target.data?.let { data ->
                        if (AppCommonUtils.isNotEmptyString(data.orderUuid)) data.orderUuid
                        else data.order?.let { StringUtils.nullToEmpty(it.uuid) }
                    } ?: ""))
            target.trackEvent("C_Modifyup_Ruleclick")
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
