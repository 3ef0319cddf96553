/*
 * Pairs a list of PersonalPointInfoEntity items with a PointLimitEntity; both stay null until set,
 * so iterating pointList without a null check can throw.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class PersonalPointDataEntity {

    private List<PersonalPointInfoEntity> pointList;
    private PointLimitEntity pointLimit;

    public PointLimitEntity getPointLimit() {
        return pointLimit;
    }

    public List<PersonalPointInfoEntity> getPointList() {
        return pointList;
    }

    public void setPointLimit(PointLimitEntity pointLimit) {
        this.pointLimit = pointLimit;
    }

    public void setPointList(List<PersonalPointInfoEntity> pointList) {
        this.pointList = pointList;
    }
}
