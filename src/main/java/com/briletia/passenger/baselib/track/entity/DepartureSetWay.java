/*
 * Lists the ways a pickup point can be set, each with a fixed display label.
 */
package com.briletia.passenger.baselib.track.entity;

/**
 * Desc    : 上车点设置方式
 */
public enum DepartureSetWay {

    /**
     * 实时上车点地址
     */
    MAP("拖动地图"),
    /**
     * 上车点地址
     */
    DEFAULT("默认起点"),
    /**
     * 手动设置的实时上车点
     */
    SETTING("手动设置"),
    /**
     * 点击定位后带出的实时上车点
     */
    LOCATION("点击定位按钮");

    /**
     * Label for each constant; it is public, final and read directly.
     */
    public final String value;

    DepartureSetWay(String value) {
        this.value = value;
    }
}
