/*
 * City entry with a name and a code, meant for a pinyin-indexed list; the name alone is what
 * getTarget returns to PinyinIndexBean.
 */
package com.briletia.passenger.module.entity;

import app.index.base.PinyinIndexBean;

public class HotCityEntity extends PinyinIndexBean {
    private String citysName;
    private String cityCode;

    public HotCityEntity(String citysName, String cityCode) {

        this.citysName = citysName;
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCitysName() {
        return citysName;
    }

    @Override
    public String getTarget() {
        return citysName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCitysName(String citysName) {
        this.citysName = citysName;
    }

    /**
     * The no-arg form leaves both fields null, so getTarget yields null until a setter fills them.
     */
    public HotCityEntity() {

    }
}
