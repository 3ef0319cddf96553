/*
 * Extends OrderEntity with the pay amount, pre-pay number and route-plan uuid, all as strings,
 * kept by @Keep.
 */
package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.OrderEntity;

@Keep
public class ElderlyOrderDetailEntity extends OrderEntity {
    /**
     * A String, so any arithmetic needs parsing by the caller; the class never checks its format.
     */
    private String payAmount;
    private String prePayNo;
    private String routePlanUuid;

    public String getPayAmount() {
        return payAmount;
    }

    public String getPrePayNo() {
        return prePayNo;
    }

    public String getRoutePlanUuid() {
        return routePlanUuid;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPrePayNo(String prePayNo) {
        this.prePayNo = prePayNo;
    }

    public void setRoutePlanUuid(String routePlanUuid) {
        this.routePlanUuid = routePlanUuid;
    }
}
