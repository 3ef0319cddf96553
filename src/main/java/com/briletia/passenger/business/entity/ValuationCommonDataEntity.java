/*
 * Read-only valuation data: vehicle level, business type, expanded business line and a nested
 * compensation item, all exposed only through getters.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @Description: 估价信息
 */
@Keep
public class ValuationCommonDataEntity implements Serializable {

    private static final long serialVersionUID = 5441459111645326957L;
    private int vehicleLevel;
    private int bizType;
    private int expandBizLine;
    private ValuationCommonItemInfoEntity compensationItemInfo;

    public int getBizType() {
        return bizType;
    }

    /**
     * Returns compensationItemInfo, which is null when the payload has none, so check it before
     * calling getCompensationLabel.
     */
    public ValuationCommonItemInfoEntity getCompensationItemInf() {
        return compensationItemInfo;
    }

    public int getExpandBizLine() {
        return expandBizLine;
    }

    public int getVehicleLevel() {
        return vehicleLevel;
    }

}
