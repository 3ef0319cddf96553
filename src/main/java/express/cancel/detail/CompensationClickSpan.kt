/*
 * Acts as the clickable "compensation progress" link inside the airport message that
 * DalraVanCancelFragment builds. A tap opens the compensation web page for the order's route uuid
 * and records two click events. Both overrides first run the shared GuardState check. That check
 * calls the handler with arrayOf(1) when mode is "0" to "4", and otherwise clears the handler
 * under GuardState.lock.
 */
package express.cancel.detail

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import app.config.ApiConfig
import guard.GuardState

class CompensationClickSpan(val fragment: DalraVanCancelFragment, val entity: ExpressOrderDetailEntity) :
    ClickableSpan() {
    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        // 检查守卫状态，模式无效时清除处理器
        GuardState.handler?.let { handler ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // The route uuid comes from the entity captured at construction, so the link keeps
        // pointing at the order the text was built for.
        ExpressWebJsApi.startUrl(
            fragment.context, ApiConfig.instance.baseUrl + "t3-cc-webapp/#/compensate?routeUuid=" + entity.uuid
        )
        TrackDataAPI.instance().track("02", "0199.035.001.004")
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        GuardState.handler?.let { handler ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        super.updateDrawState(ds)
    }
}
