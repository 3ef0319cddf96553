/*
 * Request object naming a popup by uuid and a numeric popup type, with getters and setters.
 */
package com.briletia.passenger.business.ads.bean;

import java.io.Serializable;

public class AdReqEntity implements Serializable {
    /**
     * uuid
     */
    private String uuid;
    /**
     * 弹框类型 1-存量用户迁移；2-新用户；3-直接下发；4-立减金
     */
    private int popupType;

    /**
     * The no-arg constructor leaves uuid null and popupType 0, which is outside the documented
     * codes 1 to 4.
     */
    public AdReqEntity() {
    }

    public AdReqEntity(String uuid, int popupType) {
        this.uuid = uuid;
        this.popupType = popupType;
    }

    public int getPopupType() {
        return popupType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
