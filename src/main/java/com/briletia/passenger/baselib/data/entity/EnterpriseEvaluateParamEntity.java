/*
 * Holds the route and plan values for an enterprise evaluate request: a start point, a list of
 * intermediate points and an end point, plus plan values, departure time and area code. It only
 * stores and returns values, with nothing checked or derived.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

@Keep
public class EnterpriseEvaluateParamEntity extends BaseEntity {
    /**
     * 起点
     */
    private LocationPoints origin;

    /**
     * 途经点
     */
    private List<LocationPoints> waypoints;

    /**
     * 终点
     */
    private LocationPoints destination;

    /**
     * planTrip is a double while planDuration is an int, and both read as 0 until set.
     */
    private double planTrip;

    /**
     * 行程用时类型
     */
    private String typeTime;

    /**
     * 出发时间
     */
    private long departTime;

    /**
     * 预计行程时长
     */
    private int planDuration;

    private String areaCode;

    public LocationPoints getOrigin() {
        return origin;
    }

    public void setOrigin(LocationPoints origin) {
        this.origin = origin;
    }

    /**
     * Returns the stored list itself, in the order it was given; null and an empty list are
     * different states.
     */
    public List<LocationPoints> getWaypoints() {
        return waypoints;
    }

    public void setWaypoints(List<LocationPoints> waypoints) {
        this.waypoints = waypoints;
    }

    public LocationPoints getDestination() {
        return destination;
    }

    public void setDestination(LocationPoints destination) {
        this.destination = destination;
    }

    public double getPlanTrip() {
        return planTrip;
    }

    public void setPlanTrip(double planTrip) {
        this.planTrip = planTrip;
    }

    /**
     * typeTime is a String here, while the order and scene param entities keep it as an int, so
     * moving the value between them needs Integer.parseInt or String.valueOf, e.g. "1" to 1.
     */
    public String getTypeTime() {
        return typeTime;
    }

    public void setTypeTime(String typeTime) {
        this.typeTime = typeTime;
    }

    public long getDepartTime() {
        return departTime;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public int getPlanDuration() {
        return planDuration;
    }

    public void setPlanDuration(int planDuration) {
        this.planDuration = planDuration;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
