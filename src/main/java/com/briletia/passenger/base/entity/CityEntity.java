package com.briletia.passenger.base.entity;

/**
 * A city as handed out by the address service's city list: names and codes plus the centre point.
 */
public class CityEntity {

    private String cityName;
    private String cityCode;
    private String amapCityCode;
    private String cityUUID;
    private double lat;
    private double lng;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAmapCityCode() {
        return amapCityCode;
    }

    public void setAmapCityCode(String amapCityCode) {
        this.amapCityCode = amapCityCode;
    }

    public String getCityUUID() {
        return cityUUID;
    }

    public void setCityUUID(String cityUUID) {
        this.cityUUID = cityUUID;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
