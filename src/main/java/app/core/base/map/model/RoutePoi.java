package app.core.base.map.model;

import com.amap.api.maps.model.LatLng;

/**
 * A route end point: its name, position and POI id.
 */
public class RoutePoi {
    public final String name;
    public final LatLng latLng;
    public final String poiId;

    public RoutePoi(String name, LatLng latLng, String poiId) {
        this.name = name;
        this.latLng = latLng;
        this.poiId = poiId;
    }
}
