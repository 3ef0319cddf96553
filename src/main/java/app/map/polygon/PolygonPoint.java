package app.map.polygon;

/**
 * 多边形点接口
 */
public interface PolygonPoint {

    /**
     * 坐标点所属块ID
     *
     * @return
     * @see Block#getBlockId()
     */
    String getBlockId();

    /**
     * Latitude and longitude are in plain degrees as doubles, with no range check here.
     */
    double getLatitude();

    double getLongitude();

}
