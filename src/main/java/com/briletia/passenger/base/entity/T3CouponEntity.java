/*
 * Serializable, @Keep coupon record carrying an id and a deduction amount, both Strings with no
 * validation.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class T3CouponEntity implements Serializable {

    private String couponId;
    /**
     * The amount is stored as text and never parsed here; both fields are null until their setters
     * run.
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
