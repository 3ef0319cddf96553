/*
 * Read-only POI search config with an int range and a String type, filled only by deserialization
 * because there are no setters.
 */
package com.briletia.passenger.business.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Function:Poi 类型搜索配置，内容接口会反馈，如果不为空则调用对应的Poi搜索
 */
@Keep
public class PoiTypeSearchConfigEntity implements Serializable {

    private static final long serialVersionUID = 4621935015270175067L;
    private int range;
    private String type;

    /**
     * An unset range reads as 0.
     */
    public int getRange() {
        return range;
    }

    public String getType() {
        return type;
    }

}
