/*
 * City entry for a pinyin-indexed list, in which getTarget hands the city name to PinyinIndexBean
 * as its target string.
 */
package com.briletia.passenger.module.entity;

import app.index.base.PinyinIndexBean;

public class CityEntity extends PinyinIndexBean {

    private String citysName;

    public CityEntity(String citysName) {

        this.citysName = citysName;
    }

    public String getCitysName() {
        return citysName;
    }

    @Override
    public String getTarget() {
        return citysName;
    }

    public void setCitysName(String citysName) {
        this.citysName = citysName;
    }

    /**
     * This constructor leaves citysName null, so getTarget returns null until setCitysName is
     * called.
     */
    public CityEntity() {
    }
}
