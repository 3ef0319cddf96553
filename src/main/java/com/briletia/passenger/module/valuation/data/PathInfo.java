/*
 * Plain holder for one planned route's label, estimated time and distance, ids and toll fee,
 * filled and read through its getters and setters.
 */
package com.briletia.passenger.module.valuation.data;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * desc   : 路线信息
 */
public class PathInfo extends BaseEntity {

    private String label;          // 路线标签
    /**
     * Whole-number estimate, while planTrip below is a double and can be fractional.
     */
    private int planTime;          // 预计用时
    private double planTrip;       // 预计路程
    private String routeId;        // 路线ID
    /**
     * Set and read only through its accessors; nothing here relates it to routeId.
     */
    private String sctxUuid;
    /**
     * Stored as an int with no validation, so negative or zero values pass through unchanged.
     */
    private int tollFee;           // 路桥费


    public String getLabel() {
        return label;
    }

    public int getPlanTime() {
        return planTime;
    }

    public double getPlanTrip() {
        return planTrip;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getSctxUuid() {
        return sctxUuid;
    }

    public int getTollFee() {
        return tollFee;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPlanTime(int planTime) {
        this.planTime = planTime;
    }

    public void setPlanTrip(double planTrip) {
        this.planTrip = planTrip;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSctxUuid(String sctxUuid) {
        this.sctxUuid = sctxUuid;
    }

    public void setTollFee(int tollFee) {
        this.tollFee = tollFee;
    }
}
