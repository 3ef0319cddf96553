/*
 * Kept, Serializable coupon pair of amount and uuid, both strings.
 */
package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SpecialCouponEntity implements Serializable {

    /**
     * Money as a String, so parsing and formatting stay with the caller.
     */
    private String couponMoney;//券抵消金额
    private String couponUuid;//券UUID

    public String getCouponMoney() {
        return couponMoney;
    }

    public String getCouponUuid() {
        return couponUuid;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setCouponUuid(String couponUuid) {
        this.couponUuid = couponUuid;
    }
}
