/*
 * Coupon id and discount amount as strings, plus a public title field.
 */
package com.briletia.passenger.pay.entity;

public class CouponBean extends BaseEntity {
    private String couponId;
    private String discountAmount;

    /**
     * Public with no accessor, and neither constructor sets it, so it stays null until assigned
     * directly.
     */
    public String title;

    public CouponBean() {
    }

    public String getCouponId() {
        return couponId;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public CouponBean(String couponId, String discountAmount) {
        this.couponId = couponId;
        this.discountAmount = discountAmount;
    }
}
