package com.briletia.passenger.business.reminds.entity;

import androidx.annotation.Keep;

/**
 * One prompt kind (text, dialog or question) of a trip point: its show condition, condition type
 * and priority, read from the point data JSON.
 */
@Keep
public class TripPointDetailItemEntity {
    private String condition;
    private int type;
    private int priority;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
