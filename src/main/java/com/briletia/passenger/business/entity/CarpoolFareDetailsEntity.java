/*
 * Read-only carpool fare data: a seat count and three fare amounts. It has no setters or
 * constructor, so fields stay at their zero defaults unless a deserializer fills them.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CarpoolFareDetailsEntity implements Serializable {

    private int seats;
    private double unCarpoolFare;
    private double carpoolFare;
    /**
     * A fixed serial version keeps serialized instances readable after fields change.
     */
    private static final long serialVersionUID = 6149822564721815189L;
    private double discountFare;

    public double getCarpoolFare() {
        return carpoolFare;
    }

    public double getDiscountFare() {
        return discountFare;
    }

    public int getSeats() {
        return seats;
    }

    public double getUnCarpoolFare() {
        return unCarpoolFare;
    }
}
