/*
 * Upgrade/downgrade popup payload with extension data, a popup type code and a uuid. uuid and
 * popupType match the two-argument AdReqEntity constructor.
 */
package com.briletia.passenger.business.ads.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * description  ：升降级
 */
@Keep
@SuppressWarnings("WeakerAccess")
public class UpgradeCouponEntity implements Serializable {

    /**
     * Fixed serialization id, kept so stored instances still deserialize.
     */
    private static final long serialVersionUID = 4393674599822626439L;

    /**
     * Null when the popup carries no extra data.
     */
    private AdExtraDataEntity extensionData;
    /**
     * 弹框类型 1-存量用户迁移；2-新用户；3-直接下发；4-立减金
     */
    private int popupType;
    /**
     * uuid，点击后弹框消失，一并更新
     */
    private String uuid;

    public AdExtraDataEntity getExtensionData() {
        return extensionData;
    }

    public int getPopupType() {
        return popupType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setExtensionData(AdExtraDataEntity extensionData) {
        this.extensionData = extensionData;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
