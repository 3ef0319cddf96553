/*
 * Holds one airport's name and position, read and written through plain getters and setters.
 */
package com.briletia.passenger.module.entity;

import com.briletia.passenger.base.entity.BaseEntity;

public class AirPortEntity extends BaseEntity {

    private String airportName;// 机场名称
    /**
     * Latitude and longitude are kept as text, so callers must parse them before doing any map
     * math, and nothing here checks their format.
     */
    private String latitude;// 纬度
    private String longitude;// 经度

    public String getAirportName() {
        return airportName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
