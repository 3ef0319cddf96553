/*
 * Carries an existing order's sub-status, type code and route id through plain getters and setters
 * on top of BaseEntity.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * @Description: App相关传参定义(补充一些特殊字段)
 */
@Keep
public class CheckExistOrderEnity extends BaseEntity {
    //当前订单子状态
    private int orderStatus;
    //订单类型 1 市内，2 出国单程，3 出国往返，4 机场，5接机
    private int orderType;
    //路由id
    private String routeUuid;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Returns the raw type code unchecked, so values outside 1 to 5 pass through unchanged, and an
     * unset type reads as 0.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getRouteUuid() {
        return routeUuid;
    }

    public void setRouteUuid(String routeUuid) {
        this.routeUuid = routeUuid;
    }

}
