/*
 * Plain holder for one city's record: two code fields, a centre value kept as a string, a name and
 * a UUID string. Every field starts null and is set only through the setters shown.
 */
package com.briletia.passenger.module.entity;

public class T3CityEntity {
    /**
     * Separate from cityCode; each code is stored as it arrives, and the two are never reconciled
     * here.
     */
    private String amapCityCode;
    private String center;
    private String cityCode;
    private String cityName;
    private String cityUUID;

    public String getAmapCityCode() {
        return amapCityCode;
    }

    public String getCenter() {
        return center;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityUUID() {
        return cityUUID;
    }

    public void setAmapCityCode(String amapCityCode) {
        this.amapCityCode = amapCityCode;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityUUID(String cityUUID) {
        this.cityUUID = cityUUID;
    }
}
