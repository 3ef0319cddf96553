/*
 * Holds one row of share configuration: a product line and city, each with a code and a display
 * name, plus the date, age and sex it applies to, all kept as plain strings. The class has one
 * constructor and a getter and setter for every field. The setters can fill or replace any field
 * after construction.
 */
package com.briletia.passenger.cynetia.entity;

import androidx.annotation.Keep;

@Keep
public class ShareConfigItemEntity {

    private String productLine;
    private String productLineName;
    private String cityCode;
    private String cityName;
    private String availableDate;
    private String availableAge;
    private String availableSex;

    /**
     * Only the five display-side values are set here; productLine and cityCode stay null until
     * setProductLine and setCityCode are called. For example, an item built here returns null from
     * getCityCode() even though getCityName() has a value.
     */
    public ShareConfigItemEntity(String productLineName, String cityName, String availableDate, String availableAge, String availableSex) {
        this.productLineName = productLineName;
        this.cityName = cityName;
        this.availableDate = availableDate;
        this.availableAge = availableAge;
        this.availableSex = availableSex;
    }

    public String getAvailableAge() {
        return availableAge;
    }

    public String getAvailableDate() {
        return availableDate;
    }

    public String getAvailableSex() {
        return availableSex;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProductLine() {
        return productLine;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public void setAvailableAge(String availableAge) {
        this.availableAge = availableAge;
    }

    public void setAvailableDate(String availableDate) {
        this.availableDate = availableDate;
    }

    public void setAvailableSex(String availableSex) {
        this.availableSex = availableSex;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }
}
