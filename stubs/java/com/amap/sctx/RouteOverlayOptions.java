// Stand-in for the Amap SCTX (passenger/driver shared-route) SDK, which no public repository
// serves; only the members the app calls. Plain stand-in: it draws no route and plans none.
package com.amap.sctx;

import com.amap.api.maps.model.BitmapDescriptor;

/** Route drawing style. Nothing is drawn here, so the setters only keep the builder chain. */
public class RouteOverlayOptions {
    public RouteOverlayOptions carIcon(BitmapDescriptor icon) {
        return this;
    }

    public RouteOverlayOptions startPointIcon(BitmapDescriptor icon) {
        return this;
    }

    public RouteOverlayOptions endPointIcon(BitmapDescriptor icon) {
        return this;
    }

    public RouteOverlayOptions defaultRouteRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions passedTraceRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions smoothTrafficRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions smoothTrafficUnSelectRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions slowTrafficRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions slowTrafficUnSelectRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions jamTrafficRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions jamTrafficUnSelectRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions unknownTrafficRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions unknownTrafficUnSelectRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions veryJamTrafficRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions veryJamTrafficUnSelectRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions setStartWayPointDescriptor(BitmapDescriptor icon) {
        return this;
    }

    public RouteOverlayOptions setNormalWayPointDescriptor(BitmapDescriptor icon) {
        return this;
    }

    public RouteOverlayOptions walkRouteRes(BitmapDescriptor res) {
        return this;
    }

    public RouteOverlayOptions routeLineWidth(float width) {
        return this;
    }

    public RouteOverlayOptions setAutoZoomToSpanEnable(boolean enable) {
        return this;
    }

    public RouteOverlayOptions forceZoomToSpanWhenRouteUpdate(boolean force) {
        return this;
    }

    public RouteOverlayOptions userLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public RouteOverlayOptions setUserLocationUploadEnable(boolean enable) {
        return this;
    }

    public RouteOverlayOptions setUserLocationVisible(boolean visible) {
        return this;
    }
}
