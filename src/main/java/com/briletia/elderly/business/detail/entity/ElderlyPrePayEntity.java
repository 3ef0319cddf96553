/*
 * Data holder for a prepayment: amount, prepay number and route plan id, all kept as strings
 * through plain getters and setters. @Keep stops code shrinking from removing or renaming the
 * class, so the field names still match serialized data.
 */
package com.briletia.elderly.business.detail.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

@Keep
public class ElderlyPrePayEntity extends BaseEntity {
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
