/*
 * Click handler for the route web page. It clears the fragment's arguments and sends a track event
 * when the sub-status is 150. It then builds the route URL from the presenter's order id, opens it
 * through ExpressWebJsApi and records the click with the Sensors helper.
 */
package app.express.detail

import android.view.View
import app.util2.PassengerUtils
import app.util2.getRouteWebUrl
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.webview.ExpressWebJsApi
import guard.GuardState

/**
 * 详单 WebView 点击监听器
 * 点击后启动 WebView 打开路由地址
 */
class ExpressWebClickListener(private val fragment: DalraVanFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val webClickUrl: String
        checkGuardState()
        fragment.getArguments()?.clear()
        // The order detail must be present when the click happens, otherwise this throws before
        // the page opens.
        if (fragment.getOrderDetail()!!.subStatus == 150) {
            TrackDataAPI.instance().track("02", "0199.101.002.001")
        }
        webClickUrl = PassengerUtils.getRouteWebUrl(fragment.presenter.orderId)
        ExpressWebJsApi.startUrl(fragment.getActivity(), webClickUrl)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

/**
 * 处理器存在时：模式为 "0"~"4" 则上报，否则加锁清除处理器
 */
private fun checkGuardState() {
    if (GuardState.handler != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.handler = null }
        }
    }
}
