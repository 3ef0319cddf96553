package app.map.base2;

import com.t3.common.map.entity.T3LatLng;
import com.briletia.passenger.base.entity.DriverLocationEntity;
import com.briletia.passenger.base.entity.vo.LocationVO;
import com.briletia.passenger.map.entity.CustomSpot;

import java.util.List;

/**
 * Receives map display requests; every method is fire-and-forget and returns nothing to the
 * caller.
 */
public interface MapEventListener {

    void onLocationSelected(LocationVO location, boolean isToUser);

    /**
     * The car locations are varargs, so a call with none passes an empty array rather than null.
     */
    void showCarPositions(boolean isToUser, boolean isRegion, String cityName, LocationVO... carLocations);

    void showCustomSpots(boolean isToUser, boolean clearOld, CustomSpot spot, LocationVO... spots);

    /**
     * Same as showCustomSpots, plus the driver entity to draw alongside the spots.
     */
    void showCustomSpotsWithDriver(boolean isToUser, boolean clearOld, CustomSpot spot, DriverLocationEntity driver, LocationVO... spots);

    void showMarkerTitle(String title, String content);

    void updateMarkers(LocationVO[] locations, int zoom, int view);

    void onRouteDrawn(List<T3LatLng> linePoints);

    void setZoomLevel(float zoomLevel);

    void onZoomChanged(int oldLevel, int newLevel);

    void setLoading(boolean show);

    void moveCamera(T3LatLng latLng, int zoom);

    void clearMarkers();
}
