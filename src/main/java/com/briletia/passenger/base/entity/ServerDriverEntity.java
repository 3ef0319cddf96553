/*
 * Serializable driver and vehicle record with plain getters and setters, marked @Keep so code
 * shrinking keeps the class and its members under their declared names.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keeping the names matters when instances are filled or read reflectively by field name, because
 * shrinking would otherwise rename or drop members.
 */
@Keep
public class ServerDriverEntity implements Serializable {

    /**
     * count and vehicleLevel default to 0 when never set.
     */
    private int count;
    /**
     * Unlike the other String fields, uuid has no initializer, so getUuid returns null until
     * setUuid is called.
     */
    private String uuid;
    private int vehicleLevel;
    /**
     * These fields start as "" so the getters return an empty string, not null, when nothing is
     * set; a setter passed null still stores null.
     */
    private String vehicleLevelName = "";
    private String name = "";
    private String plateNum = "";
    private String carColor = "";
    private String brandName = "";
    private String vin = "";

    public String getBrandName() {
        return brandName;
    }

    public String getCarColor() {
        return carColor;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVehicleLevel() {
        return vehicleLevel;
    }

    public String getVehicleLevelName() {
        return vehicleLevelName;
    }

    public String getVin() {
        return vin;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVehicleLevel(int vehicleLevel) {
        this.vehicleLevel = vehicleLevel;
    }

    public void setVehicleLevelName(String vehicleLevelName) {
        this.vehicleLevelName = vehicleLevelName;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
