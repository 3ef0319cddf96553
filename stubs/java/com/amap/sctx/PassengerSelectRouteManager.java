// Stand-in for the Amap SCTX (passenger/driver shared-route) SDK, which no public repository
// serves; only the members the app calls. Plain stand-in: it draws no route and plans none.
package com.amap.sctx;

import com.amap.api.maps.AMap;

import java.util.List;

/** Route selection before the trip. No routes are planned here, so no callback ever fires. */
public class PassengerSelectRouteManager {
    private AMap map;
    private PassengerRouteSelectCallback callback;

    public void initMap(AMap map) {
        this.map = map;
    }

    public void setPassengerSelectRouteCallback(PassengerRouteSelectCallback callback) {
        this.callback = callback;
    }

    public void setNavigationLineMargin(int left, int right, int top, int bottom) {
    }

    public void startPassengerSelectRoute() {
    }

    public void stopPassengerSelectRoute() {
    }

    public void refreshSelectRoute() {
    }

    public void selectRoute(String routeId) {
    }

    public void setRouteFocus(String routeId) {
    }

    public void zoomToSpan() {
    }

    public interface PassengerRouteSelectCallback {
        void onError(int code, String message);

        void onFocusRoute(NaviPathInfo info);

        boolean onSelectRoute(List<NaviPathInfo> list);
    }
}
