/*
 * Click handler that runs the guard check, opens the fragment's web page for its pending order id
 * and then passes the view to the Sensors auto-track helper so the click is recorded.
 */
package app.express.detail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

/**
 * 点击监听器
 * 点击后调用 openWebView 打开待处理订单
 */
class DalraVanClickListener(private val fragment: DalraVanFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        checkGuardState()
        // The pending order id is read when the click happens, not when the listener is created.
        fragment.openWebPage(fragment.pendingOrderId)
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
