/*
 * Holds an airport list item: a name, plus latitude and longitude stored as unparsed strings, so
 * any numeric use has to convert them first.
 */
package com.briletia.passenger.module.entrance.data;

import com.briletia.passenger.base.entity.BaseEntity;

public class AirPortListEntity extends BaseEntity {

    /**
     * All three fields start null and change only through the setters.
     */
    private String airportName;
    private String latitude;
    private String longitude;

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
