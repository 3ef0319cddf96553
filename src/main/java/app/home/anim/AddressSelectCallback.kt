/*
 * Takes a reverse-geocoding result and, when it is an AddressEntity, stores its coordinates and
 * region codes as the user's current location. It first settles any pending guard in
 * PendingRequestHolder. It is a stateless singleton, and HomeMyLocationListener passes it as the
 * reverseGeocode callback.
 */
package app.home.anim

import app.callback.ResultCallback
import app.callback2.LocationStore
import guard.PendingRequestHolder
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 地址逆解析结果回调
 *
 * 将位置服务逆地址解析得到的地址保存为用户当前定位。
 */
object AddressSelectCallback : ResultCallback<Any?> {
    override fun call(result: Any?) {
        // A null result passes the nullable cast, so only the guard step runs and nothing is
        // stored; a result of any other type throws ClassCastException.
        val addressEntity = result as AddressEntity?
        // 有挂起的守卫时按模式通知，否则清空
        if (PendingRequestHolder.pendingGuard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
            }
        }
        addressEntity?.let {
            val info = LocationStore.LocationInfo2(
                it.lat, it.lng, it.cityCode,
                it.adCode, it.city
            )
            info.userLocationSource = "homemap 自带定位消息监听" // 手工打点
            LocationStore.setUserCurrentLocation(info)
        }
    }
}
