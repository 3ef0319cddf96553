/*
 * Groups four separate pop-up payloads: a general ad, a coupon ad, a route-sharing entrance and a
 * task activity. Each is a field with a plain getter and setter. Nothing here chooses between
 * them, and unset fields stay null.
 */
package com.briletia.passenger.business.entity;

import com.briletia.passenger.baselib.data.entity.ShareRouteEntranceInfoEntity;
import com.briletia.passenger.business.ads.bean.BusinessAdEntity;

public class EvaAdEntity {
    /**
     * popup and couponPopup share the BusinessAdEntity type, so only the field, not the type,
     * tells them apart.
     */
    private BusinessAdEntity popup;
    private BusinessAdEntity couponPopup;
    private ShareRouteEntranceInfoEntity routePopup;
    private TaskEntity taskPopup;// 任务活动

    public BusinessAdEntity getPopup() {
        return popup;
    }

    public void setPopup(BusinessAdEntity popup) {
        this.popup = popup;
    }

    public BusinessAdEntity getCouponPopup() {
        return couponPopup;
    }

    public void setCouponPopup(BusinessAdEntity couponPopup) {
        this.couponPopup = couponPopup;
    }

    public ShareRouteEntranceInfoEntity getRoutePopup() {
        return routePopup;
    }

    public void setRoutePopup(ShareRouteEntranceInfoEntity routePopup) {
        this.routePopup = routePopup;
    }

    public TaskEntity getTaskPopup() {
        return taskPopup;
    }

    public void setTaskPopup(TaskEntity taskPopup) {
        this.taskPopup = taskPopup;
    }
}
