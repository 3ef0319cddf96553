/*
 * Kept (@Keep) holder of one routePlanId string, set and read through its accessors.
 */
package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

@Keep
public class AdvancePayResultEntity {
    private String routePlanId;

    public String getRoutePlanId() {
        return routePlanId;
    }

    public void setRoutePlanId(String routePlanId) {
        this.routePlanId = routePlanId;
    }
}
