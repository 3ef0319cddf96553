/*
 * One point on a route with coordinates, a name and an integer type; note that the constructor
 * takes name before type.
 */
package app.ongoing.route;

public class RoutePoint {
    public double latitude;  // 纬度
    public double longitude; // 经度
    public int type ;
    public String name;

    public RoutePoint(double latitude, double longitude, String name, int type) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.type = type;
        this.name = name;
    }
}
