package com.briletia.passenger.module.order;

import com.t3.common.map.entity.T3LatLng;
import com.briletia.passenger.base.entity.vo.LocationVO;
import com.briletia.passenger.map.entity.CustomSpot;
import com.briletia.passenger.map.entity.RouteStatusChangeEntity;

import app.map.passenger.PassengerNavi;

/**
 * Map facade for the ride's route display, covering order state, route drawing, zoom and margins.
 */
public interface ISctxMapProvider {

    /**
     * Order lifecycle stages the map is told about through setOrderState.
     */
    enum OrderState {
        SCTX_ORDER_CREATE,
        SCTX_ORDER_STATUS_PICKUPPASSENGER,
        SCTX_ORDER_STATUS_WAITPASSENGER,
        SCTX_ORDER_STATUS_PASSENGERONBOARD,
        SCTX_ORDER_STATUS_ORDERCOMPLETE,
        SCTX_ORDER_STATUS_OFFLINE
    }

    boolean isReady();

    void setMode(int planModel);

    void setMargins(int l, int t, int r, int b);

    void setVisible(boolean isVisible);

    void addSpot(CustomSpot customSpot, int speed, int radius);

    void setZoom(double value);

    void updateProgress(int total, int progress, double zoomValue);

    void setTrafficEnabled(boolean enabled);

    T3LatLng getCurrentLocation();

    void setZoomRange(int min, int max);

    PassengerNavi getRouteView();

    void setOrderState(OrderState orderState);

    /** Updates the order's route stops (origin, passing points, destination) on the map. */
    void setOrderState(LocationVO... routeLocations);

    /** Map padding in dp, as left, top, right and bottom. */
    void setMapPadding(int left, int top, int right, int bottom);

    /** Re-centres the map within the area left by the given side and bottom insets (dp). */
    void moveToCenter(int side, int bottom);

    void showToast(String message);

    void setOrderNo(String orderNo);

    /**
     * The varargs destination may be empty; implementations must handle zero destinations.
     */
    void createOrder(int orderType, String src, String orderNo, int status, String carNo, String departure, LocationVO... destination);

    /**
     * Accepts zero or more destinations as varargs.
     */
    void drawRoute(LocationVO... destination);

    /** Draws the route from start to end and shows the title (the server's prompt) on the map. */
    void drawTraceLine(LocationVO start, LocationVO end, String title);

    void clearRoute();

    RouteStatusChangeEntity getRouteStatus();

    /**
     * Whether the dialog can be cancelled and whether it leads to login are passed in by the
     * caller.
     */
    void showDialog(boolean cancel, boolean needLogin, String message);

}
