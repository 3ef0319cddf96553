/*
 * Plain data holder for a virtual number order, linking a driver uuid and a passenger uuid to
 * telX, subid and the order's own uuid; it has only getters and setters.
 */
package com.briletia.chat.entity;

import androidx.annotation.Keep;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
public class T3VirtualNumberOrderEntity {

    private String driverUuid;
    private String passengerUuid;
    private String subid;
    private String telX;
    private String uuid;

    public String getDriverUuid() {
        return driverUuid;
    }

    public String getPassengerUuid() {
        return passengerUuid;
    }

    public String getSubid() {
        return subid;
    }

    public String getTelX() {
        return telX;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDriverUuid(String driverUuid) {
        this.driverUuid = driverUuid;
    }

    public void setPassengerUuid(String passengerUuid) {
        this.passengerUuid = passengerUuid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public void setTelX(String telX) {
        this.telX = telX;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
