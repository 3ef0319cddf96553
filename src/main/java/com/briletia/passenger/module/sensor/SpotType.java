/*
 * Marks a spot as departure or destination, with a Chinese label in value.
 */
package com.briletia.passenger.module.sensor;

/**
 * desc  : 地点类型
 */
public enum SpotType {

    DEPARTURE("出发地"),
    DESTINATION("目的地");

    public final String value;

    SpotType(String value) {
        this.value = value;
    }
}
