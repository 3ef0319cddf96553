/*
 * Plain data holder for an order's route: order id, city, status, start and end addresses with
 * coordinates, a remark, and a list of waypoints.
 */
package app.ongoing.route;

import java.util.List;

public class RouteInfo {
    public String orderId;
    public String cityName;
    public int status;
    public String startAddress;   // 起点
    public double startLatitude; // 起点纬度
    public double startLongitude; // 起点经度
    public String endAddress;
    public double endLatitude;
    public double endLongitude;
    public String remark;
    public List<RoutePoint> waypoints;
}
