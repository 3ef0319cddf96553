/*
 * Handles a tap on a task ad on the waiting page. After the guard check, it records a resource
 * click carrying the ad's link and opens that link through ExpressWebJsApi in the fragment's
 * activity. It then reports the click to the analytics helper.
 */
package express.detail.answer

import android.view.View
import app.util2.PassengerUtils
import app.util2.trackResourceStateClick
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.market.MarketEntity
import com.briletia.passenger.business.webview.ExpressWebJsApi
import guard.PendingRequestHolder

/**
 * 任务广告点击事件
 */
class TaskAdClickListener(
    private val fragment: DalraVanAnswerFragment,
    private val taskAd: MarketEntity.TaskAd
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (PendingRequestHolder.GuardState.callback != null) {
            if (PendingRequestHolder.GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                PendingRequestHolder.GuardState.callback?.onGuard(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.callback = null
                }
            }
        }
        // The page, position and category labels are fixed strings; only the link changes from ad
        // to ad.
        PassengerUtils.trackResourceStateClick(
            "等待派单页", "气泡", "", "省钱中心", 1, taskAd.linkUrl
        )
        ExpressWebJsApi.startUrl(fragment.activity, taskAd.linkUrl)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
