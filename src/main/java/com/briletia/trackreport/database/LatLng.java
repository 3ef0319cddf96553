package com.briletia.trackreport.database;

/**
 * Plain holder for one located point. The no-arg constructor leaves every field at zero. The full
 * constructor takes locatetime in seconds.
 */
public class LatLng {

    public LatLng(){}

    /**
     *
     * @param latitude 纬度
     * @param  longitude 经度
     * @param altitude 海拔高度
     * @param  accuracy 定位精度
     * @param locatetime 秒
     * @param  locType  定位类型，区分 Enum ManualLocationType
     * @param routeStatus //0: 轨迹点在路线上， 1：轨迹点偏航，2：轨迹点回航
     */
    public LatLng(double latitude, double longitude, double altitude, float accuracy, long locatetime, int locType, int routeStatus) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.locatetime = locatetime;
        this.locType = locType;
        this.routeStatus = routeStatus;
    }

    public double latitude;
    public double longitude;
    public double altitude;
    public float accuracy;
    public long locatetime;
    public int locType;
    public int routeStatus;

}
