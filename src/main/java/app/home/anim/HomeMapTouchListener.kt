/*
 * Tracks touches on the map to tell a real drag from a tap, keeping the drag state in fields of
 * HomeMapFragment. A down event stores the raw touch point. A move marks a drag once the finger
 * leaves a 10-pixel box and reports that loading started. An up or cancel event reports that
 * loading finished. The guard step in PendingRequestHolder runs before any of this.
 */
package app.home.anim

import android.view.MotionEvent
import app.log.logDefault
import app.point.request.PointRepository
import guard.PendingRequestHolder
import com.t3.common.map.T3Map

/**
 * 触摸事件监听器
 *
 * 拦截地图触摸事件。手指落下记录初始坐标，移动超过阈值标记为拖动状态，并在结束拖动后触发加载结束的回调。
 *
 * @param mapFragment 地图 Fragment 引用
 */
class HomeMapTouchListener(
    private val mapFragment: HomeMapFragment
) : T3Map.OnMapTouchListener {

    override fun onTouch(event: MotionEvent?) {
        val mapFragment = mapFragment
        // 有挂起的守卫时按模式通知，否则清空
        if (PendingRequestHolder.pendingGuard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingGuard!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pendingGuard = null }
            }
        }
        // A null event throws here.
        val action = event!!.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                mapFragment.pendingRefresh = true
                // 记录落点的坐标
                mapFragment.minZoomLevel = event.rawX
                // minZoomLevel and maxZoomLevel hold the raw x and y of the down point, and the
                // move branch reads them back.
                mapFragment.maxZoomLevel = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                mapFragment.pendingRefresh = true

                // 如果手指位移不超过 10 像素，则忽略
                if (kotlin.math.abs(event.rawX - mapFragment.minZoomLevel) <= 10 &&
                    kotlin.math.abs(event.rawY - mapFragment.maxZoomLevel) <= 10
                ) {
                    return
                }

                PointRepository.isFirstLaunch = false
                // firstAdsorbPending is not reset in this listener, so onLoadingChanged(true) is
                // sent only while the flag is false.
                if (!mapFragment.firstAdsorbPending) {
                    mapFragment.firstAdsorbPending = true
                    // Clearing needResetAdsorb turns off the pin-follow step in
                    // HomeMyLocationListener.
                    mapFragment.needResetAdsorb = false
                    mapFragment.mapReadyCallback?.onLoadingChanged(true)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                mapFragment.pendingRefresh = false
                if (mapFragment.firstAdsorbPending) {
                    // mapReadyCallback may be null here, as in the move branch.
                    mapFragment.mapReadyCallback?.onLoadingChanged(false)
                }
                // Only a cancel calls onCameraChangeFinish here, with the current camera position;
                // an up event does not call it in this listener.
                if (event.action == MotionEvent.ACTION_CANCEL) {
                    logDefault("HomeMapFragment", "onCameraChangeFinish-->ACTION_CANCEL")
                    mapFragment.onCameraChangeFinish(mapFragment.map!!.cameraPosition)
                }
            }
        }
    }
}
