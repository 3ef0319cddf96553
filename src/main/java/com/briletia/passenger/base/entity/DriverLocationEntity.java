/*
 * Holds a driver's address, arrival time, distance, coordinates and uuid as a Serializable object.
 * Its setters return this so calls chain, for example new
 * DriverLocationEntity().setLat(lat).setLng(lng).setUuid(id).
 */
package com.briletia.passenger.base.entity;

import java.io.Serializable;

public class DriverLocationEntity implements Serializable {
    /**
     * Fixed explicitly, so serialized copies stay readable after compatible field edits; an
     * incompatible change to a field's type still fails, whatever the id.
     */
    private static final long serialVersionUID = -7038102564639505011L;
    private String address;
    private int arriveTime;//司机到达时间
    private double distance;
    private double lat;
    private double lng;
    private String uuid;

    public String getAddress() {
        return address;
    }

    public int getArriveTime() {
        return arriveTime;
    }

    public double getDistance() {
        return distance;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Plain assignment with no null check, so a null address or uuid passes straight through.
     */
    public DriverLocationEntity setAddress(String address) {
        this.address = address;
        return this;
    }

    public DriverLocationEntity setArriveTime(int arriveTime) {
        this.arriveTime = arriveTime;
        return this;
    }

    public DriverLocationEntity setDistance(double distance) {
        this.distance = distance;
        return this;
    }

    public DriverLocationEntity setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public DriverLocationEntity setLng(double lng) {
        this.lng = lng;
        return this;
    }

    public DriverLocationEntity setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }
}
