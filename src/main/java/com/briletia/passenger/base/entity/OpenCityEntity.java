/*
 * Describes one opened city as eight String fields with getters and setters, all null until set
 * and returned without conversion.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

@Keep
public class OpenCityEntity {

    private String city;
    private String uuid;
    /**
     * cityID, cityNo and uuid are three separate String fields; this class keeps no link between
     * them, so setting one leaves the others unchanged.
     */
    private String cityID;
    private String father;
    /**
     * Stored as a String; any structure inside it is left for the reader to parse.
     */
    private String center;
    private String cityNo;
    /**
     * Both pinyin fields are set independently; nothing derives shortPinyin from fullPinyin.
     */
    private String fullPinyin;
    private String shortPinyin;

    public String getCenter() {
        return center;
    }

    public String getCity() {
        return city;
    }

    public String getCityID() {
        return cityID;
    }

    public String getCityNo() {
        return cityNo;
    }

    public String getFather() {
        return father;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public void setFather(String father) {
        this.father = father;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
