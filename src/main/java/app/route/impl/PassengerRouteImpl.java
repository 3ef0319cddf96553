/*
 * Drives a passenger route session through the map SDK's PassengerRouteManager, taken from the
 * route params. setOrderInfo (coordinates) and setRoutePois (named points) each rebuild
 * orderProperty. applyOrderProperty then hands that property, plus POIs or coordinates, to the
 * manager. startRoute applies the property and starts route selection only if that step did not
 * throw. The lifecycle state methods each send a fixed state code and skip the call once destroy
 * has cleared the manager.
 */
package app.route.impl;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.model.Poi;
import com.amap.sctx.OrderProperty;
import com.amap.sctx.PassengerRouteManager;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.UserInfo;
import com.t3.common.map.entity.T3LatLng;

import app.route.callback.PassengerRouteController;
import app.core.base.map.model.RoutePoi;
import app.route.model.RouteParams;
import app.util.CommonHelper;

public class PassengerRouteImpl implements PassengerRouteController {
    public RouteOverlayOptions overlayOptions;
    public PassengerRouteManager routeManager;
    public OrderProperty orderProperty;
    public RouteParams params;
    /**
     * Set by applyOrderProperty. It ends true unless setOrderProperty threw AMapException, and
     * startRoute reads it to decide whether to begin selection.
     */
    private boolean orderPropertyApplied;

    public T3LatLng startLocation;
    public T3LatLng endLocation;
    public RoutePoi startPoi = null;
    public RoutePoi endPoi = null;

    /**
     * Overlay options are taken only when params.routeInfo is present. params.routeMeta must be
     * non-null, because its route manager is read unconditionally.
     */
    public PassengerRouteImpl(RouteParams params) {
        this.params = params;
        if (overlayOptions == null) {
            if (params.routeInfo != null) {
                overlayOptions = params.routeInfo.options;
            }
        }
        routeManager = params.routeMeta.routeManager;
    }

    @Override
    public void setParams(RouteParams params) {
        // Only replaces params; the route manager and overlay options captured at construction
        // stay as they were.
        this.params = params;
    }

    @Override
    public void cancelOrder() {
        if (routeManager != null) {
            routeManager.setOrderState(5);
        }
    }

    /**
     * 让用户选择路线
     */
    @Override
    public void selectRoute2(String selectRouteId) {
        CommonHelper.logConcatTwo("发单选路ID: ", selectRouteId, "T3PassengerRouteManager");
        // Has no null check, so it throws if destroy already cleared the manager.
        routeManager.getPassengerSelectRouteManager().selectRoute(selectRouteId);
    }

    @Override
    public void setOrderInfo(String orderId, T3LatLng start, T3LatLng end) {
        startLocation = start;
        endLocation = end;

        UserInfo userInfo = null;
        // Order type 1 builds the property with a UserInfo that carries params.orderId and the
        // endpoints converted to map coordinates, each null when missing. Any other type builds it
        // from type and the argument orderId only.
        int routePointMode = params.orderType;
        if (routePointMode == 1) {
            userInfo = new UserInfo(params.orderId, start != null ? start.toAmapLatLng() : null,
                    end != null ? end.toAmapLatLng() : null, 0, 0);
            orderProperty = new OrderProperty(params.orderType, orderId, userInfo);
        } else {
            orderProperty = new OrderProperty(routePointMode, orderId);
        }
    }

    @Override
    public void destroy() {
        if (routeManager != null) {
            // The manager is nulled after destroying it, so later state calls and a second destroy
            // become no-ops.
            routeManager.destroy();
            routeManager = null;
        }
    }

    @Override
    public void setRoutePois(String orderId, RoutePoi start, RoutePoi end) {
        startPoi = start;
        endPoi = end;
        // Replaces any property built by setOrderInfo with one holding only type and order id,
        // without UserInfo, even for order type 1.
        orderProperty = new OrderProperty(params.orderType, orderId);
    }

    /**
     * 　　开始发单选路
     */
    @Override
    public void startRoute() {
        // applyOrderProperty resets the flag on every call, so selection starts only if this
        // latest attempt succeeded.
        applyOrderProperty();
        if (orderPropertyApplied) {
            startSelectRoute();
        }
    }

    @Override
    public void markArrived() {
        if (routeManager != null) {
            routeManager.setOrderState(2);
        }
    }

    @Override
    public void applyOrderProperty() {
        // Set before the call and cleared in the catch, so it stays true only when
        // setOrderProperty returned normally.
        orderPropertyApplied = true;
        try {
            // Named POIs win only when both are set. Otherwise the stored coordinates are sent.
            // orderProperty is whatever the last setOrderInfo or setRoutePois built, or null if
            // neither ran.
            if (startPoi != null && endPoi != null) {
                routeManager.setOrderProperty(orderProperty
                        , new Poi(startPoi.name, startPoi.latLng, startPoi.poiId)
                        , endPoi != null ? new Poi(endPoi.name, endPoi.latLng, endPoi.poiId) : null);
            } else {
                routeManager.setOrderProperty(orderProperty
                        , startLocation != null ? startLocation.toAmapLatLng() : null
                        , endLocation != null ? endLocation.toAmapLatLng() : null);
            }
        } catch (AMapException e) {
            orderPropertyApplied = false;
            e.printStackTrace();
        }
    }

    /**
     * 开始发单选路
     */
    @Override
    public void startSelectRoute() {
        if (routeManager != null) {
            routeManager.setOrderState(1);
            routeManager.getPassengerSelectRouteManager().startPassengerSelectRoute();
        }
    }

    @Override
    public void startTrip() {
        if (routeManager != null) {
            routeManager.setOrderState(3);
        }
    }

    @Override
    public void onComplete() {
        if (routeManager != null) {
            routeManager.setOrderState(4);
        }
    }
}
