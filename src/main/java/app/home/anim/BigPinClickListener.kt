/*
 * Handles taps on the big pin view. It first settles any pending guard, then posts the
 * "keyHomeMapBigPinClick" event to IMapArouterService through Router, and last reports the click
 * to SensorsData tracking. The singleton holds no state, so one instance can serve any number of
 * views.
 */
package app.home.anim

import android.view.View
import guard.PendingRequestHolder
import app.router.RouterBody
import app.router.Router
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 大头针视图点击监听器
 *
 * 点击大头针图标时，通过路由把该事件发送给 IMapArouterService。
 */
object BigPinClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // 有挂起的守卫时按模式通知，否则清空
        if (PendingRequestHolder.pendingGuard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
            }
        }
        // The body carries a freshly built, empty AddressEntity, not the address under the pin.
        Router.post(IMapArouterService::class.java, RouterBody("keyHomeMapBigPinClick", AddressEntity()))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
