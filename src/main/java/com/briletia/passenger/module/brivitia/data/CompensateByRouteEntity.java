/*
 * Groups two optional pieces of route compensation data, each held as its own object with a getter
 * and setter; either can be null.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 路线补偿活动
 */
@Keep
public class CompensateByRouteEntity implements Serializable {

    /**
     * Fixed so that serialized copies stay readable across compatible field changes. Writing an
     * instance also needs both referenced objects to be Serializable or null.
     */
    private static final long serialVersionUID = 2323728710632915246L;

    /*权益卡(优享卡) 补偿信息*/
    private ExpressEquityEntity compensateForRouteInfo;

    /* 优享卡 优先派单（乘车权益）*/
    private PriorityOrderEntity priorityOrder;


    public ExpressEquityEntity getCompensateForRouteInfo() {
        return compensateForRouteInfo;
    }

    public PriorityOrderEntity getPriorityOrder() {
        return priorityOrder;
    }

    public void setCompensateForRouteInfo(ExpressEquityEntity compensateForRouteInfo) {
        this.compensateForRouteInfo = compensateForRouteInfo;
    }

    public void setPriorityOrder(PriorityOrderEntity priorityOrder) {
        this.priorityOrder = priorityOrder;
    }
}
