/*
 * Follows device location updates on the home map. A fix at least 20 metres from the stored
 * lastLocation that carries errorCode 0 becomes the user's current location. The location comes
 * straight from the extras' AdCode, CityCode and City, or, when AdCode is empty, from
 * reverseGeocode with AddressSelectCallback. If needResetAdsorb is set, the map also re-centers on
 * the fix when the fix moves past a tolerance that depends on the zoom. lastLocation in
 * HomeMapFragment is shared state: the first fix seeds it, and only the follow step advances it.
 */
package app.home.anim

import android.location.Location
import android.text.TextUtils
import app.callback2.LocationStore
import app.log.calculateDistance
import app.log.logDefault
import guard.PendingRequestHolder
import app.util.CommonHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.t3.common.map.T3Map
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.AppConfig
import com.briletia.passenger.service.router.ILocationRouterService

/**
 * 大头针跟随位置变化监听器
 *
 * 监听设备定位变化。如果移动距离达到阈值，更新当前定位（缺少 adCode 时通过位置服务逆地址解析），并且如果启用了吸附模式，则更新大头针位置。
 *
 * @param mapFragment 地图 Fragment 引用
 */
class HomeMyLocationListener(
    private val mapFragment: HomeMapFragment
) : T3Map.OnMyLocationChangeListener {

    override fun onMyLocationChange(curLocation: Location?) {
        val mapFragment = mapFragment
        // 有挂起的守卫时按模式通知，否则清空
        if (PendingRequestHolder.pendingGuard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
            }
        }
        if (curLocation != null) {
            val currentPoint = T3LatLng(curLocation.latitude, curLocation.longitude)
            // On the first fix lastLocation is seeded with the same point, so the distance below
            // is 0 and that callback returns without storing anything.
            if (mapFragment.lastLocation == null) {
                mapFragment.lastLocation = currentPoint
            }

            // 计算移动距离
            val lastLocation = mapFragment.lastLocation
            if (PendingRequestHolder.pendingGuard != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
                }
            }

            // 只有移动距离不小于 20 米才刷新
            lastLocation?.let {
                // toInt drops the fraction, so 19.9 m becomes 19 and the method returns.
                // lastLocation only moves in the follow step, so with following off each fix is
                // compared against the first fix.
                val distance = calculateDistance(it, currentPoint).toInt()
                if (distance < 20) return
            }

            curLocation.extras?.let { extras ->
                val errorCode = extras.getInt("errorCode")
                logDefault(
                    tag = "HomeMapFragment",
                    msg = "MyLocationStyle.ERROR_CODE = $errorCode, isBigPinFollow:" + (mapFragment.needResetAdsorb)
                )

                // 移动且定位成功
                if (errorCode == 0) {// 成功
                    val cityCode = extras.getString("CityCode")
                    val adCode = extras.getString("AdCode")
                    val city = extras.getString("City")
                    if (!TextUtils.isEmpty(adCode)) {
                        val info = LocationStore.LocationInfo2(
                            currentPoint.lat, currentPoint.lng, cityCode,
                            adCode, city
                        )
                        info.userLocationSource = "homemap 自带定位消息监听" //手工打点
                        LocationStore.setUserCurrentLocation(info)
                    } else { // adCode 为空时通过位置服务逆地址解析
                        ARouter.getInstance().navigation(ILocationRouterService::class.java)
                            .reverseGeocode(
                                currentPoint.lat,
                                currentPoint.lng,
                                AddressSelectCallback
                            )
                    }

                    // 处理吸顶/吸附逻辑
                    if (mapFragment.needResetAdsorb) {
                        // This MapUtils distance is the value compared below; the inner distance
                        // in the zoom block shadows it only inside that block.
                        val distance = app.map.spot.MapUtils.getDistance(currentPoint, mapFragment.lastLocation)
                        // 计算容差半径
                        val appConfig = AppConfig.getRecommendAttachOffset()
                        // The tolerance starts at 40 and stays 40 when there is no camera position
                        // or the zoom table is null or empty.
                        var levelDistance = 40
                        mapFragment.cameraPosition?.let { cameraPosition ->
                            val moveAdsorbRadiusLevel = appConfig.getMoveAdsorbRadiusLevel()
                            if (null != moveAdsorbRadiusLevel && moveAdsorbRadiusLevel.isNotEmpty()) {
                                val distanceObject =
                                    moveAdsorbRadiusLevel["mapLevel" + cameraPosition.zoom]
                                val distance =
                                    if (null == distanceObject) 40 else Math.round(
                                        distanceObject * 2
                                    ).toInt()
                                // The table value is doubled, rounded and clamped to 40..200. For
                                // example, 30 gives 60; 10 gives 20, raised to 40; 150 gives 300,
                                // capped at 200.
                                levelDistance = maxOf(40, distance)
                                levelDistance = minOf(200, levelDistance)
                            } else {
                                levelDistance = 40
                            }
                        }
                        var locationDistance = levelDistance.toFloat()
                        val lokLastLocation = mapFragment.lastLocation
                        if (PendingRequestHolder.pendingGuard != null) {
                            when (PendingRequestHolder.mode) {
                                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
                            }
                        }
                        locationDistance =
                            if (lokLastLocation != null && (currentPoint.lat.toString().length <= 15 || lokLastLocation.lat.toString().length <= 15)) {
                                if (currentPoint.lat.toString().length <= 15 && lokLastLocation.lat.toString().length <= 15) {
                                    maxOf(150.0f, locationDistance)
                                } else {
                                    maxOf(100.0f, locationDistance)
                                }
                            } else {
                                locationDistance
                            }
                        // Only a distance strictly greater than the tolerance moves the pin; a
                        // distance exactly equal to it does nothing.
                        if (distance > locationDistance) {
                            logDefault(
                                "HomeMapFragment",
                                "locationMove distance :$distance levelDistance${locationDistance}lastLocation:" + mapFragment.lastLocation + "\n curLocation:" +
                                        curLocation + " \n"
                            )
                            // lastLocation advances here even when the time check below skips the
                            // map move.
                            mapFragment.lastLocation = currentPoint

                            // 视图创建超过 8 秒后才移动地图
                            if ((System.currentTimeMillis() - mapFragment.viewCreateTime) / 1000 > 8) {
                                logDefault("t3log_location", "大头针跟随回调 currentPoint： $currentPoint")
                                mapFragment.moveToLocation(currentPoint)
                                // resetFirstAdsorbDistance runs only after an actual move.
                                mapFragment.resetFirstAdsorbDistance()
                            }
                        }
                    }
                }
            }
        }
    }


}
