/*
 * Mutable holder of order type, order id and the route sources a route session reads.
 */
package app.route.model;

import app.map.passenger.PassengerNavi;
import app.map.passenger.RouteOptionsHolder;

public class RouteParams {
    public int orderType;
    public String orderId;
    public PassengerNavi routeMeta;
    public RouteOptionsHolder routeInfo;
}
