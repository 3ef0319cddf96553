/*
 * VehicleFeatureEntity pairs a vehicle's latitude and longitude with a text message describing
 * what the vehicle can do, as a Serializable holder with no logic.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VehicleFeatureEntity implements Serializable {

    private static final long serialVersionUID = -6480399926959896148L;

    /** 车辆所在纬度*/
    private double currentLat;
    /** 车辆所在经度*/
    private double currentLng;
    /** 车辆功能描述 */
    private String msg;

    /**
     * If the position was never set, both coordinates read 0.0, which cannot be told apart from a
     * real position at 0,0.
     */
    public double getCurrentLat() {
        return currentLat;
    }

    public double getCurrentLng() {
        return currentLng;
    }

    public String getMsg() {
        return msg;
    }

    public void setCurrentLat(double currentLat) {
        this.currentLat = currentLat;
    }

    public void setCurrentLng(double currentLng) {
        this.currentLng = currentLng;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
