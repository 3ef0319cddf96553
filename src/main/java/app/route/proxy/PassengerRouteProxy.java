/*
 * Implements the route controller contract by forwarding every call unchanged to a
 * PassengerRouteImpl built from the given params. No checks, state or reordering are added here.
 * Null handling, required call order and the state codes sent all come from the delegate.
 */
package app.route.proxy;

import com.t3.common.map.entity.T3LatLng;

import app.route.callback.PassengerRouteController;
import app.core.base.map.model.RoutePoi;
import app.route.impl.PassengerRouteImpl;
import app.route.model.RouteParams;

public class PassengerRouteProxy implements PassengerRouteController {
    /**
     * Public and non-final, so it can be replaced after construction. Each forwarding method reads
     * its current value at call time.
     */
    public PassengerRouteController delegate;

    public PassengerRouteProxy(RouteParams params) {
        // Construction carries the delegate's precondition: params.routeMeta must be non-null.
        delegate = new PassengerRouteImpl(params);
    }

    @Override
    public void setParams(RouteParams params) {
        delegate.setParams(params);
    }

    @Override
    public void cancelOrder() {
        delegate.cancelOrder();
    }

    /**
     * 让用户选择路线
     */
    @Override
    public void selectRoute2(String selectRouteId) {
        delegate.selectRoute2(selectRouteId);
    }

    @Override
    public void setOrderInfo(String orderId, T3LatLng start, T3LatLng end) {
        delegate.setOrderInfo(orderId, start, end);
    }

    @Override
    public void destroy() {
        delegate.destroy();
    }

    @Override
    public void setRoutePois(String orderId, RoutePoi start, RoutePoi end) {
        delegate.setRoutePois(orderId, start, end);
    }

    /**
     * 　　开始发单选路
     */
    @Override
    public void startRoute() {
        delegate.startRoute();
    }

    @Override
    public void markArrived() {
        delegate.markArrived();
    }

    @Override
    public void applyOrderProperty() {
        delegate.applyOrderProperty();
    }

    /**
     * 开始发单选路
     */
    @Override
    public void startSelectRoute() {
        delegate.startSelectRoute();
    }

    @Override
    public void startTrip() {
        delegate.startTrip();
    }

    @Override
    public void onComplete() {
        delegate.onComplete();
    }
}
