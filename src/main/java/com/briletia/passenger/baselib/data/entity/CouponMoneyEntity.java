/*
 * Holds one double amount, couponMoneyByOrder, which reads 0.0 until set.
 */
package com.briletia.passenger.baselib.data.entity;

public class CouponMoneyEntity {

    private double couponMoneyByOrder;

    public double getCouponMoneyByOrder() {
        return couponMoneyByOrder;
    }

    public void setCouponMoneyByOrder(double couponMoneyByOrder) {
        this.couponMoneyByOrder = couponMoneyByOrder;
    }
}
