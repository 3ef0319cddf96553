/*
 * Immutable snapshot of a map camera (center target, zoom, tilt, bearing), built from an AMap
 * CameraPosition or from raw values.
 */
package app.map.camera;

import com.amap.api.maps.model.CameraPosition;
import com.t3.common.map.entity.T3LatLng;

/**
 * 地图中相机的状态
 */
public class CameraState {

    /**
     * 目标位置的屏幕中心点经纬度坐标。
     */
    public final T3LatLng target;

    public final float zoom;

    public final float tilt;
    public final float bearing;

    public CameraState(CameraPosition cameraPosition) {
        target = T3LatLng.toT3LatLng(cameraPosition.target);
        zoom = cameraPosition.zoom;
        tilt = cameraPosition.tilt;
        bearing = cameraPosition.bearing;
    }

    /**
     * The raw values pass through a CameraPosition first, so the fields are read from that object
     * just as in the other constructor; target must not be null.
     */
    public CameraState(T3LatLng target, float zoom, float tilt, float bearing) {
        CameraPosition cameraPosition = new CameraPosition(target.toAmapLatLng(), zoom, tilt, bearing);
        this.target = T3LatLng.toT3LatLng(cameraPosition.target);
        this.zoom = cameraPosition.zoom;
        this.tilt = cameraPosition.tilt;
        this.bearing = cameraPosition.bearing;
    }
}
