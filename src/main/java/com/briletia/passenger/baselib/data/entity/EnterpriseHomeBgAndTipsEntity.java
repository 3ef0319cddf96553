/*
 * Wraps a single back icon config object; with no setter call, getBackIconConfig returns null, so
 * callers must check before use.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

@Keep
public class EnterpriseHomeBgAndTipsEntity extends BaseEntity {
    private EnterpriseHomeBgAndTipsEntityInfo backIconConfig;

    public EnterpriseHomeBgAndTipsEntityInfo getBackIconConfig() {
        return backIconConfig;
    }

    public void setBackIconConfig(EnterpriseHomeBgAndTipsEntityInfo backIconConfig) {
        this.backIconConfig = backIconConfig;
    }
}
