/*
 * Kept, Serializable coupon record: an id and a deduction amount, both strings, with plain
 * accessors and no checks.
 */
package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class T3CouponEntity implements Serializable {
    private String couponId;
    /**
     * The amount stays text; no parsing or rounding happens in this class.
     */
    private String decutionAmount;

    public String getCouponId() {
        return couponId;
    }

    public String getDecutionAmount() {
        return decutionAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDecutionAmount(String decutionAmount) {
        this.decutionAmount = decutionAmount;
    }
}
