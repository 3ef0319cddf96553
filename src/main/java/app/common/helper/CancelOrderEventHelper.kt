package app.common.helper

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Tracks the end of an order for the order-event statistics. */
object CancelOrderEventHelper {
    fun trackOrder(orderUuid: String?) {
        SensorsDataAPI.sharedInstance().track("C_OrderFinish", JSONObject().put("order_uuid", orderUuid ?: ""))
    }
}
