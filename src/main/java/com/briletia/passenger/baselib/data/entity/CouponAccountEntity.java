/*
 * Five public fields, each with a getter but no setter, so values are written straight into the
 * fields, for example by reflection. @Keep keeps their names, and sourceType reads 0 when unset.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

@Keep
public class CouponAccountEntity {

    public String desc;
    public String openUrl;
    public int sourceType;
    public String useType;
    public String useVehicle;

    public String getDesc() {
        return desc;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getUseType() {
        return useType;
    }

    public String getUseVehicle() {
        return useVehicle;
    }
}
