/*
 * Contract for driving one passenger order's route session. Callers supply params and order
 * endpoints, apply the order property, move the session through route selection, trip, arrival,
 * completion or cancellation, and finally destroy it.
 */
package app.route.callback;

import com.t3.common.map.entity.T3LatLng;

import app.core.base.map.model.RoutePoi;
import app.route.model.RouteParams;

public interface PassengerRouteController {
    void setParams(RouteParams params);

    void cancelOrder();

    void selectRoute2(String selectRouteId);

    void setOrderInfo(String orderId, T3LatLng start, T3LatLng end);

    void destroy();

    void setRoutePois(String orderId, RoutePoi start, RoutePoi end);

    /**
     * 　　开始发单选路
     */
    void startRoute();

    void markArrived();

    void applyOrderProperty();

    /**
     * 开始发单选路
     */
    void startSelectRoute();

    void startTrip();

    void onComplete();
}
