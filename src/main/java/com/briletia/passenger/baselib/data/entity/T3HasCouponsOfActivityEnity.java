/*
 * Mutable holder for a single hasActivity value kept as a String, not a boolean, with a plain
 * getter and setter.
 */
package com.briletia.passenger.baselib.data.entity;

public class T3HasCouponsOfActivityEnity {

    private String hasActivity;

    public String getHasActivity() {
        return hasActivity;
    }

    public void setHasActivity(String hasActivity) {
        this.hasActivity = hasActivity;
    }
}
