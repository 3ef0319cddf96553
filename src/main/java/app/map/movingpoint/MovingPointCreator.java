/*
 * Strategy interface for creating and destroying moving-point overlays on a T3Map;
 * DefaultMovingPointCreator implements it and ProxyMovingPointCreator forwards to an
 * implementation.
 */
package app.map.movingpoint;

import android.graphics.Bitmap;

import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.t3.common.map.T3Map;

/**
 * 车轨迹动画创建器
 *
 */
public interface MovingPointCreator {


    /**
     * The default implementation accepts null and ignores it.
     */
    void destroy(MovingPointOverlay overlay);

    /**
     * 例如，在地图上展示车移动的轨迹，可以采用该类
     */
    MovingPointOverlay createOverlay(T3Map t3Map,
                                     String id,
                                     double lon,
                                     double lat,
                                     float angle,
                                     int duration,
                                     int icon,
                                     Bitmap iconB);
}
