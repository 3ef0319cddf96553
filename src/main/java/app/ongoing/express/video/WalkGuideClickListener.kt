/*
 * Opens the destination walking guidance page. On click, it builds the guidance URL from the order
 * detail and logs it under the view's tag. It then starts the URL in the web container and tracks
 * the click.
 */
package app.ongoing.express.video

import android.view.View
import app.business.weburl.H5Urls
import app.log.logDefault
import app.order.util.OrderTypes
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.webview.ExpressWebJsApi
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingWalkGuideView
import monitor.CallbackRegistry

/**
 * 终点步导
 */
internal class WalkGuideClickListener(
        private val guideView: OnGoingWalkGuideView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 已知模式下通知回调, 否则清空回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
            }
        }
        val customPointFlag = OrderTypes.getCustomPointFlag(guideView.expressOrderDetail)
        // The flag from OrderTypes for the order detail is appended as plain text to the end of
        // the base guidance URL, with no separator added here.
        val url: String = H5Urls.guidanceUrl + customPointFlag
        logDefault(guideView.getLogTag(), "click navigation -> jump $url")
        ExpressWebJsApi.startUrl(guideView.context, url)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
