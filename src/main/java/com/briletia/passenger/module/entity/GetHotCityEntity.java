package com.briletia.passenger.module.entity;

import java.io.Serializable;

/**
 * One hot city: its name and city code.
 */
public class GetHotCityEntity implements Serializable {
    private String cityName;
    private String cityCode;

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
}
