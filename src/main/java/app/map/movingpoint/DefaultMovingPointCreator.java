/*
 * Creates and destroys AMap MovingPointOverlay objects for showing a moving vehicle. createOverlay
 * adds a non-clickable marker, centered on its position and rotated by the heading, wraps it in an
 * overlay with the given total duration, makes the overlay visible and returns it; destroy
 * releases an overlay made that way.
 */
package app.map.movingpoint;

import android.graphics.Bitmap;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.t3.common.map.T3Map;

/**
 * 默认的车轨迹动画创建器
 *
 */
public class DefaultMovingPointCreator implements MovingPointCreator {

    @Override
    public void destroy(MovingPointOverlay overlay) {
        // A null overlay is ignored, so destroy is harmless on one that was never created.
        if (overlay == null) return;
        overlay.destroy();
    }

    /**
     * 例如，在地图上展示车移动的轨迹，可以采用该类
     */
    @Override
    public MovingPointOverlay createOverlay(T3Map t3Map,
                                            String deviceId,
                                            double lon,
                                            double lat,
                                            float heading,
                                            int duration,
                                            int iconRes,
                                            Bitmap iconBitmap) {
        // A supplied bitmap takes precedence; iconRes is only used when iconBitmap is null.
        BitmapDescriptor icon = null;
        if (iconBitmap != null)
            icon = BitmapDescriptorFactory.fromBitmap(iconBitmap);
        else
            icon = BitmapDescriptorFactory.fromResource(iconRes);

        // LatLng takes latitude first, so lat and lon appear in the opposite order to the
        // parameters.
        Marker marker = t3Map.addMarker(new MarkerOptions()
                .icon(icon)
                //将标注点设置成和车实时位置相同
                .position(new LatLng(lat, lon))
                .anchor(.5f, .5f)
                .rotateAngle(heading)
                .visible(true));
        //设置marker不可点击
        marker.setClickable(false);
        //使用标注点创建轨迹覆盖物
        MovingPointOverlay movePoint = new MovingPointOverlay(t3Map.toAMap(), marker);
        movePoint.setVisible(true);
        //轨迹动画持续时间
        movePoint.setTotalDuration(duration);
        return movePoint;
    }
}
