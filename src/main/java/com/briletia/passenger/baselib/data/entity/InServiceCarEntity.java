/*
 * Holds one isInService value as a String, null until set, so callers compare text.
 */
package com.briletia.passenger.baselib.data.entity;

public class InServiceCarEntity {
    private String isInService;

    public String getIsInService() {
        return isInService;
    }

    public void setIsInService(String isInService) {
        this.isInService = isInService;
    }
}
