/*
 * Instant-discount popup payload, wrapping one AdExtraDataEntity.
 */
package com.briletia.passenger.business.ads.bean;

import java.io.Serializable;

/**
 * description  ：立减金
 */
public class CheapCouponEntity implements Serializable {

    private static final long serialVersionUID = -3275922879602969163L;

    /**
     * Null until it is set. Callers get the popup's extra fields through it.
     */
    private AdExtraDataEntity extensionData;

    public AdExtraDataEntity getExtensionData() {
        return extensionData;
    }

    public void setExtensionData(AdExtraDataEntity extensionData) {
        this.extensionData = extensionData;
    }
}
