// Stand-in for the Amap SCTX (passenger/driver shared-route) SDK, which no public repository
// serves; only the members the app calls. Plain stand-in: it draws no route and plans none.
package com.amap.sctx;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;

/**
 * The passenger side of the shared route. Nothing is synchronised or drawn here: there is no
 * order state, no end point and no markers.
 */
public class PassengerRouteManager {
    private final PassengerSelectRouteManager selectRouteManager = new PassengerSelectRouteManager();
    private RelayOrderInfoCallback relayOrderInfoCallback;

    public PassengerRouteManager(Context context, AMap map, RouteOverlayOptions options,
                                 AMapPrivacyStatusListener listener) {
        selectRouteManager.initMap(map);
        if (listener != null) {
            listener.privacyStatusCallback(true);
        }
    }

    public PassengerSelectRouteManager getPassengerSelectRouteManager() {
        return selectRouteManager;
    }

    public LatLng getEndPoint() {
        return null;
    }

    public int getOrderState() {
        return 0;
    }

    public void setOrderState(int state) {
    }

    public void setOrderProperty(OrderProperty property, Poi start, Poi end) throws AMapException {
    }

    public void setOrderProperty(OrderProperty property, LatLng start, LatLng end) throws AMapException {
    }

    public void destroy() {
    }

    public Marker getStartPointMarker() {
        return null;
    }

    public Marker getEndPointMarker() {
        return null;
    }

    public void setAutoZoomToSpanEnable(boolean enable) {
    }

    public void setForceZoomToSpanWhenRouteUpdate(boolean force) {
    }

    public void setAutoZoomToSpanInterval(int interval) {
    }

    public void setRelayOrderInfoCallback(RelayOrderInfoCallback callback) {
        relayOrderInfoCallback = callback;
    }

    public interface RelayOrderInfoCallback {
        void onMainOrderEndPositionUpdate(LatLng latLng);
    }
}
