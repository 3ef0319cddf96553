/*
 * Bundles up to four optional benefit objects for an order, each with a plain getter and setter
 * and each null until set.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

/**
 * 优享卡相关 权益类型 「行程补贴 舒适版 权益」
 *  1、Object compensateForRouteInfo：「权益卡」补偿卡券
 *   > ExpressEquityEntity
 *
 * 优享卡相关 权益类型 「准时必达 / 舒适版」权益文案（与补贴活动互斥）
 *  1、Object mustArriveCard：权益文案
 *   > Map<String, Object>
 *  2、Object bestCard：「权益卡」补偿卡券
 *   > ExpressEquityEntity
 */

@Keep
public class MarketingActivityEntity {

    /**
     * Object compensateForRouteInfo：「权益卡」补偿卡券
     */
    private ExpressEquityEntity compensateForRouteInfo;
    /**
     * Nothing here stops mustArrive and compensateForRouteInfo from both being set, so any
     * exclusion between them has to be kept by whoever fills this object.
     */
    private MustReachEquityEntity mustArrive;
    private NewcomerCardEntity newUsePriority;
    /**
     * Unlike MustReachEquityEntity and NewcomerCardEntity, this class does not implement
     * Serializable, so instances cannot go through Java serialization or be passed where a
     * Serializable is required.
     */
    private MemberVipPrivilegeEntity privilege;

    public ExpressEquityEntity getCompensateForRouteInfo() {
        return compensateForRouteInfo;
    }

    public MustReachEquityEntity getMustArrive() {
        return mustArrive;
    }

    public NewcomerCardEntity getNewUsePriority() {
        return newUsePriority;
    }

    public MemberVipPrivilegeEntity getPrivilege() {
        return privilege;
    }

    public void setCompensateForRouteInfo(ExpressEquityEntity compensateForRouteInfo) {
        this.compensateForRouteInfo = compensateForRouteInfo;
    }

    public void setMustArrive(MustReachEquityEntity mustArrive) {
        this.mustArrive = mustArrive;
    }

    public void setNewUsePriority(NewcomerCardEntity newUsePriority) {
        this.newUsePriority = newUsePriority;
    }

    public void setPrivilege(MemberVipPrivilegeEntity privilege) {
        this.privilege = privilege;
    }
}
