package com.briletia.passenger.business.reminds.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * One status entry inside TripPointOrderTypeStatusEntity: name is the prompt type ("dialog",
 * "question" or "text") and value its status; both are written into the stored JSON.
 */
@Keep
public class TripPointOrderTypeStatusItemEntity extends BaseEntity {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
