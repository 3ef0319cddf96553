package com.briletia.passenger.order.entity;

import androidx.annotation.Keep;

/**
 * Header row of the trip list: the name of the group of trips below it.
 */
@Keep
public class GroupEntity {

    private final String name;

    public GroupEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
