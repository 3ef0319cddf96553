/*
 * Builds map markers and moving-point overlays, keeping its helper objects on the instance and
 * creating them on first use. instance2 exposes a lazily created shared instance. The backing
 * instance field is public and can also be set directly. addMarker turns BubbleMarkerOptions into
 * AMap MarkerOptions on the AMap behind a T3Map. addPoint and startMoving share one
 * ProxyMovingPointCreator: the first builds overlays wrapped in Marker2, and the second hands a
 * Marker2's overlay to the creator's delegate.
 */
package app.map.recommend

import android.graphics.Bitmap
import android.text.TextUtils
import app.map.holder.MapHolder
import app.map.marker.BubbleMarkerOptions
import app.map.marker.MapMarker
import app.order.cache.Marker2
import app.map.movingpoint.ProxyMovingPointCreator
import app.map.polyline.OptionsHolder
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.t3.common.map.T3Map

class MarkerFactory {
    // 覆盖物工厂类
    var overlayFactory: ProxyMovingPointCreator? = null

    var markerFactory: MapHolder? = null
    var overlayHelper: OptionsHolder? = null

    companion object {
        /**
         * Volatile, so a thread that sees a non-null value also sees a fully constructed object.
         */
        @Volatile
        var instance: MarkerFactory? = null

        val instance2: MarkerFactory?
            /**
             * 获取单例实例
             * @return 覆盖物工厂实例
             */
            get() {
                // The outer check skips locking once the instance exists. The inner check stops
                // two threads that both passed it from creating two instances.
                if (instance == null) {
                    synchronized(MarkerFactory::class.java) {
                        if (instance == null) {
                            instance = MarkerFactory()
                        }
                    }
                }
                return instance
            }
    }

    /**
     * 添加标记
     * @param map 地图实例
     * @param options 标记选项
     * @return 标记实例
     */
    fun addMarker(map: T3Map, options: BubbleMarkerOptions): MapMarker {
        if (markerFactory == null) {
            markerFactory = MapHolder()
        }
        val aMap = map.toAMap()
        // 图标优先使用位图，其次视图，最后资源
        val bitmap = options.bitmap
        val descriptor: BitmapDescriptor
        // Icon precedence is bitmap, then view, then iconRes. For example, with bitmap null and
        // view set, fromView is used, and iconRes is read only when both are null.
        if (bitmap != null) {
            descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        } else {
            val view = options.view
            descriptor = if (view != null) BitmapDescriptorFactory.fromView(view)
            else BitmapDescriptorFactory.fromResource(options.iconRes)
        }
        val markerOptions = MarkerOptions()
        markerOptions.icon(descriptor).position(LatLng(options.latitude, options.longitude))
        markerOptions.anchor(options.anchorU, options.anchorV)
        val zIndex = options.zIndex
        // A zIndex of exactly 0.0f is treated as unset, leaving the MarkerOptions default.
        // Likewise draggable and flat are applied only when true.
        if (0.0f != zIndex) {
            markerOptions.zIndex(zIndex)
        }
        val draggable = options.draggable
        if (draggable) {
            markerOptions.draggable(draggable)
        }
        val flat = options.flat
        if (flat) {
            markerOptions.setFlat(flat)
        }
        if (!TextUtils.isEmpty(options.title)) {
            markerOptions.title(options.title)
        }
        if (!TextUtils.isEmpty(null)) {
            markerOptions.snippet(null)
        }
        // The info window offset is always fixed at (0, 0) here.
        markerOptions.setInfoWindowOffset(0, 0)
        // The AMap marker is wrapped in a MapMarker, and removeMarker works through that wrapper.
        val marker = aMap.addMarker(markerOptions)
        return MapMarker(marker)
    }

    /**
     * Removes a marker added by addMarker from the map.
     */
    fun removeMarker(marker: MapMarker) {
        marker.remove()
    }

    /**
     * 添加动态点标记
     * @param map 地图实例
     * @param deviceId 设备标识
     * @param lon 经度
     * @param lat 纬度
     * @param heading 朝向角度
     * @param width 标记宽度
     * @param iconRes 标记图标资源
     * @param icon 标记图标
     * @return 标记实例
     */
    fun addPoint(
        map: T3Map?,
        deviceId: String?,
        lon: Double,
        lat: Double,
        heading: Float,
        width: Int,
        iconRes: Int,
        icon: Bitmap?
    ): Marker2 {
        // The creator is made on the first addPoint or startMoving call, and later calls of either
        // reuse it.
        if (overlayFactory == null) {
            overlayFactory = ProxyMovingPointCreator()
        }
        return Marker2(
            overlayFactory!!.createOverlay(
                map,
                deviceId,
                lon,
                lat,
                heading,
                width,
                iconRes,
                icon
            )
        )
    }

    /**
     * 将标记的动态点覆盖物交给代理处理
     * @param marker 标记实例
     */
    fun startMoving(marker: Marker2) {
        if (overlayFactory == null) {
            overlayFactory = ProxyMovingPointCreator()
        }
        // If the creator's delegate is null, the safe call does nothing. Otherwise the delegate's
        // destroy receives the marker's overlay.
        overlayFactory!!.delegate?.destroy(marker.overlay)
    }
}
