/*
 * Forwards both MovingPointCreator calls to a replaceable delegate, which starts as a
 * DefaultMovingPointCreator. With delegate set to null, createOverlay returns null and destroy
 * does nothing.
 */
package app.map.movingpoint;

import android.graphics.Bitmap;

import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.t3.common.map.T3Map;

/**
 * 控制轨迹移动点的绘制
 *
 */
public class ProxyMovingPointCreator implements MovingPointCreator {


    /**
     * Public and mutable; each call reads it afresh, so a replacement applies from the next call
     * on.
     */
    public MovingPointCreator delegate = new DefaultMovingPointCreator();

    @Override
    public void destroy(MovingPointOverlay overlay) {
        if (delegate != null) delegate.destroy(overlay);
    }

    @Override
    public MovingPointOverlay createOverlay(T3Map t3Map,
                                            String deviceId,
                                            double lon,
                                            double lat,
                                            float heading,
                                            int duration,
                                            int iconRes,
                                            Bitmap iconBitmap) {
        if (delegate != null)
            return delegate.createOverlay(t3Map, deviceId, lon, lat, heading, duration, iconRes, iconBitmap);
        else return null;
    }
}
