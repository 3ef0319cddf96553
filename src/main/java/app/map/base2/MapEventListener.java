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

    /** Moves the given point to the map centre, offset downwards by y pixels. */
    void moveToCenter(T3LatLng latLng, int y);

    /** Re-centres the map's points in the area below the top inset and above the bottom inset (dp). */
    void moveMapCenter(int top, int bottom);

    /** The page's panels take the map's top and bottom (dp): the points fit in what is left, now and on later fits. */
    void updateMapPadding(int top, int bottom);

    /** Shows the order's route points and fits the map to them between the top and bottom insets (dp). */
    void setCenterPoint(LocationVO[] locations, int top, int bottom);

    /** Redraws the spots and the driver; showRoute also draws the route. */
    void refreshMarkers(boolean isToUser, boolean clearOld, CustomSpot spot, DriverLocationEntity driver, boolean showRoute);

    /** Tips shown on the find-car marker while the order waits for a driver. */
    void setFindCarTips(String tips, String limitTips);

    /** Speed of the find-car animation (1 is normal). */
    void setSpeedRatio(float ratio);

    /** Switches the find-car marker to the priority-order look. */
    void setPriorityStyle(boolean priority);
}
