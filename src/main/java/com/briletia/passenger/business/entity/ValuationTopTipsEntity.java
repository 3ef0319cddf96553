/*
 * Read-only serializable holder for the inputs of the estimate page's top tips: vehicle level,
 * product form, surrounding product form and the compensation input. The int fields read as 0
 * until something assigns them.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ValuationTopTipsEntity implements Serializable {

    private static final long serialVersionUID = -1066004165468238472L;
    /**
     * 车辆级别
     */
    private int vehicleLevel;
    /**
     * 产品形态
     */
    private int bizType;
    /**
     * 周边产品形态
     */
    private int expandBizLine;

    /**
     * 补偿入参
     */
    private ValuationCommonItemInfoEntity compensationItemInfo;

    public int getBizType() {
        return bizType;
    }

    /**
     * Returns compensationItemInfo even though the getter name is shorter than the field name.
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
