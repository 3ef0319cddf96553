/*
 * Per-city map configuration. It holds city codes, a time interval and four area lists: pickup and
 * drop-off lists as CustomArea, reverse pickup and drop-off business entries as
 * ReverseAreaBusiness, and auto pickup areas as AutoCarArea. Each list is null until set and is
 * stored without copying.
 */
package com.briletia.passenger.map.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.map.autocar.entity.AutoCarArea;

import java.util.List;

@Keep
public class CustomSpotData {
    /**
     * 城市id
     * */
    private String cityCode;
    /**
     * 城市name
     * */
    private String cityName;
    /**
     * 高德id
     * */
    private String amapCityCode;
    /**
     * 时间间隔
     * */
    private int timeInterval;
    /**
     * 乘客上车区数组
     * */
    private List<CustomArea> areaList;
    /**
     * 逆向上车区和逆向下车区数组
     * */
    private List<ReverseAreaBusiness> reverseAreaList;
    /**
     * 乘客下车区数组
     * */
    private List<CustomArea> alightingAreaList;
    /**
     * 自动上车区数组
     * */
    private List<AutoCarArea> autoPointAreaList;

    public List<CustomArea> getAlightingAreaList() {
        return alightingAreaList;
    }

    public String getAmapCityCode() {
        return amapCityCode;
    }

    public List<CustomArea> getAreaList() {
        return areaList;
    }

    public List<AutoCarArea> getAutoPointAreaList() {
        return autoPointAreaList;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public List<ReverseAreaBusiness> getReverseAreaList() {
        return reverseAreaList;
    }

    public int getTimeInterval() {
        return timeInterval;
    }

    public void setAlightingAreaList(List<CustomArea> alightingAreaList) {
        this.alightingAreaList = alightingAreaList;
    }

    public void setAmapCityCode(String amapCityCode) {
        this.amapCityCode = amapCityCode;
    }

    public void setAreaList(List<CustomArea> areaList) {
        this.areaList = areaList;
    }

    public void setAutoPointAreaList(List<AutoCarArea> autoPointAreaList) {
        this.autoPointAreaList = autoPointAreaList;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setReverseAreaList(List<ReverseAreaBusiness> reverseAreaList) {
        this.reverseAreaList = reverseAreaList;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }
}
