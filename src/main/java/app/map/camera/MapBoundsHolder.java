/*
 * Wraps an AMap LatLngBounds and converts its south-west and north-east corners to T3LatLng once,
 * when the holder is built.
 */
package app.map.camera;

import com.amap.api.maps.model.LatLngBounds;
import com.t3.common.map.entity.T3LatLng;

/**
 * map 的整个界面范围存储
 *
 */
public class MapBoundsHolder {

    /**
     * 地图可视区域,是指以当前地图中心点为屏幕中心，以视角对应的屏幕宽度和高度所围成的区域。
     */
    public LatLngBounds bounds;


    public final T3LatLng southWest;// 西南方位的经纬度范围
    public final T3LatLng northEast;// 东北方位的经纬度范围


    /**
     * Reassigning the public bounds field later leaves southWest and northEast unchanged.
     */
    public MapBoundsHolder(LatLngBounds latLngBounds) {
        this.bounds = latLngBounds;
        southWest = T3LatLng.toT3LatLng(latLngBounds.southwest);
        northEast = T3LatLng.toT3LatLng(latLngBounds.northeast);
    }
}
