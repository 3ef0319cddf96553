/*
 * Describes one nearby vehicle: its image, vin, business type, current position and heading, a
 * track of CarPoints and an end time. Each is a private field with a plain getter and setter and
 * no validation.
 */
package com.briletia.passenger.business.entity;

import com.briletia.passenger.base.entity.T3CarEntity;

import java.util.List;

public class NearbyCarEntity {

    private String carPic;

    private String vin;

    private int businessType;

    /**
     * track reuses T3CarEntity.ListBean.CarPoints, so changes to that nested type affect this
     * class too; it is null when not set.
     */
    private List<T3CarEntity.ListBean.CarPoints> track;

    /**
     * lng and lat are separate doubles with nothing enforcing their order, so swapping them when
     * building a map point moves the car without any error.
     */
    private double lng;

    private double lat;

    /**
     * angle is a float heading, and this class fixes neither its unit nor its reference direction.
     */
    private float angle;

    private long endTime;

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getCarPic() {
        return carPic;
    }

    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public List<T3CarEntity.ListBean.CarPoints> getTrack() {
        return track;
    }

    public void setTrack(List<T3CarEntity.ListBean.CarPoints> track) {
        this.track = track;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
