/*
 * Two double fare values with plain accessors. Both read 0.0 when never set, so an absent value
 * looks like a real zero, and a double cannot hold some decimals such as 0.1 exactly.
 */
package com.briletia.passenger.baselib.data.entity;

public class CarTypeCostFareEntity {

    private double memberDiscountFare;
    private double rangeFareUpperLimit;

    public double getMemberDiscountFare() {
        return memberDiscountFare;
    }

    public double getRangeFareUpperLimit() {
        return rangeFareUpperLimit;
    }

    public void setMemberDiscountFare(double memberDiscountFare) {
        this.memberDiscountFare = memberDiscountFare;
    }

    public void setRangeFareUpperLimit(double rangeFareUpperLimit) {
        this.rangeFareUpperLimit = rangeFareUpperLimit;
    }
}
