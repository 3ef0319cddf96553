/*
 * Mutable holder for five strings (driverUuid, passengerUuid, subid, telX, uuid), each behind a
 * plain getter and setter that stores the value unchanged; all are null until set.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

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

    public void setDriverUuid(String driverUuid) {
        this.driverUuid = driverUuid;
    }

    public String getPassengerUuid() {
        return passengerUuid;
    }

    public void setPassengerUuid(String passengerUuid) {
        this.passengerUuid = passengerUuid;
    }

    public String getSubid() {
        return subid;
    }

    public void setSubid(String subid) {
        this.subid = subid;
    }

    public String getTelX() {
        return telX;
    }

    public void setTelX(String telX) {
        this.telX = telX;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
