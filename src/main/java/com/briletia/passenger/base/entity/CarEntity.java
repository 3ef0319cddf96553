/*
 * Carries one car's map state: a boxed Float angle, an AddressEntity position, a driver id and an
 * int type.
 */
package com.briletia.passenger.base.entity;

import com.briletia.passenger.service.entity.AddressEntity;

public class CarEntity {

    /**
     * Boxed Float, so it stays null until set, while type, an int, starts at 0; unboxing a null
     * angle throws NullPointerException.
     */
    private Float angle;//地图渲染角度
    private AddressEntity coordinate;
    private String driverUuid;
    private int type;


    public Float getAngle() {
        return angle;
    }

    public AddressEntity getCoordinate() {
        return coordinate;
    }

    public String getDriverUuid() {
        return driverUuid;
    }

    public int getType() {
        return type;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public void setCoordinate(AddressEntity coordinate) {
        this.coordinate = coordinate;
    }

    public void setDriverUuid(String driverUuid) {
        this.driverUuid = driverUuid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
