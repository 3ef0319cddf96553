/*
 * Holds one RouteOverlayOptions object. setCarIcon and callers of getRouteOptionBuilder change
 * this same instance, which PassengerNavi passes to PassengerRouteManager.
 */
package app.map.passenger;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.sctx.RouteOverlayOptions;

public class RouteOptionsHolder {

    public RouteOverlayOptions options = new RouteOverlayOptions();

    public RouteOverlayOptions getRouteOptionBuilder() {
        return options;
    }

    public void setCarIcon(/*司机车图标*/int resId) {
        options.carIcon(BitmapDescriptorFactory.fromResource(resId));
    }

}
