package app.map.passenger;

/**
 * One planned route as shown for route selection: the fields SelectRouteAdapter copies from the
 * SDK's path info, plus the position, time and traffic values that the route logs print.
 */
public class RouteItemEntity {
    public int distance;
    public String routeId;
    public String label;
    public int estimatedTime;
    public int tollCost;
    public int trafficLightCount;
    public double lng;
    public double lat;
    public int time;
    public int traffic;
}
