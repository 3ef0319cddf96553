package com.briletia.passenger.baselib.config;

/**
 * 城市状态标识
 */

public enum CityType {

    /**
     * 已开城
     */
    CITY_OPEN,

    /**
     * 未开城
     */
    CITY_CLOSED,

    /**
     * 重新定位
     */
    CITY_FAILED,
}
