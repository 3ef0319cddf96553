/*
 * Read-only carrier for a coupon list and a frequency-control id, exposed only through getters;
 * both stay null unless deserialization fills them.
 */
package com.briletia.passenger.business.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Describe:新客拦截领券实体类
 */
public class NewCustomerDetainmentEntity implements Serializable {

    /**
     * 满足的邀请收优惠券传给dialog
     */
    private List<AdCouponEntity> couponList;

    /**
     * 频次控制的名称
     */
    private String popUpLimitUuid;

    private static final long serialVersionUID = -8455612311156681459L;

    public List<AdCouponEntity> getCouponList() {
        return couponList;
    }

    public String getPopUpLimitUuid() {
        return popUpLimitUuid;
    }
}
