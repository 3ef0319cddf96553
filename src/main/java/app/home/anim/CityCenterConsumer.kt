/*
 * An RxJava consumer that moves the home map to a fixed city-center point whenever it receives a
 * value; the Long it receives is ignored. It first settles any pending guard, then sets
 * PointRepository.isFirstLaunch and logs the target as JSON, and last calls moveToLocation on the
 * fragment.
 */
package app.home.anim

import app.log.logDefault
import app.point.request.PointRepository
import guard.PendingRequestHolder
import app.util2.JsonUtils2 as JsonUtils
import com.t3.common.map.entity.T3LatLng
import io.reactivex.functions.Consumer

/**
 * 城市中心点消费者
 *
 * 设置首次定位标记，并移动地图至城市中心点。
 *
 * @param mapFragment 地图 Fragment 引用
 * @param cityCenter 城市中心点坐标
 */
class CityCenterConsumer(
    private val mapFragment: HomeMapFragment,
    private val cityCenter: T3LatLng
) : Consumer<Long> {

    override fun accept(aLong: Long) {
        val mapFragment = mapFragment
        val cityCenter = cityCenter
        // 有挂起的守卫时按模式通知，否则清空
        if (PendingRequestHolder.pendingGuard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
            }
        }
        // This is set before the move; HomeMapTouchListener sets the same flag to false once a
        // drag passes its 10-pixel threshold.
        PointRepository.isFirstLaunch = true
        logDefault("t3log_location", "切换城市 移动到城市中心: " + JsonUtils.toJson(cityCenter))
        mapFragment.moveToLocation(cityCenter)
    }
}
