/*
 * A Serializable set of conditions: a nullable Integer bizType, two fields typed as Object, and a
 * list of Integer vehicle levels.
 */
package com.briletia.passenger.baselib.data.entity;

import java.io.Serializable;
import java.util.List;

public class CarConditionEntity implements Serializable {

    /**
     * bizType is an Integer, not an int, so an unset value is null and unboxing it throws
     * NullPointerException.
     */
    private Integer bizType;
    /**
     * expandBizLine and typeTrip accept any value and need casts when read. Java serialization
     * only succeeds if the values stored in them are Serializable too.
     */
    private Object expandBizLine;
    private Object typeTrip;
    private List<Integer> vehicleLevels;

    public Integer getBizType() {
        return bizType;
    }

    public Object getExpandBizLine() {
        return expandBizLine;
    }

    public Object getTypeTrip() {
        return typeTrip;
    }

    public List<Integer> getVehicleLevels() {
        return vehicleLevels;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public void setExpandBizLine(Object expandBizLine) {
        this.expandBizLine = expandBizLine;
    }

    public void setTypeTrip(Object typeTrip) {
        this.typeTrip = typeTrip;
    }

    public void setVehicleLevels(List<Integer> vehicleLevels) {
        this.vehicleLevels = vehicleLevels;
    }
}
