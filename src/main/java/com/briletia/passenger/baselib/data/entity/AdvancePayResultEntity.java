/*
 * Wraps one string, routePlanId, with a plain getter and setter; it stays null until set.
 */
package com.briletia.passenger.baselib.data.entity;

public class AdvancePayResultEntity {
    private String routePlanId;

    public String getRoutePlanId() {
        return routePlanId;
    }

    public void setRoutePlanId(String routePlanId) {
        this.routePlanId = routePlanId;
    }
}
