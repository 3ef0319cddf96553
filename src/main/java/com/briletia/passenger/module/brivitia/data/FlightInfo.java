/*
 * Holds a flight's terminal text, flight number text and arrival time; the two texts are stored as
 * already composed display strings.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 航班信息
 */
@Keep
public class FlightInfo implements Serializable {

    /**
     * A fixed UID keeps serialized copies compatible while the field set changes in compatible
     * ways.
     */
    private static final long serialVersionUID = -3908601841632690902L;
    /**
     * 航站楼信息，已经拼接 (北京丰台机场 到达航站楼：T3航站楼)
     */
    private String flightAddress;

    /**
     * 航班到达时间
     */
    private long flightArriveTime;

    /**
     * 航班号描述 (东方航空FM537 全天准点率：94.36%)
     */
    private String flightNumberDesc;

    public String getFlightAddress() {
        return flightAddress;
    }

    /**
     * Returns 0 when no arrival time was set; the unit and epoch are not fixed by this class, so
     * callers must agree on them.
     */
    public long getFlightArriveTime() {
        return flightArriveTime;
    }

    public String getFlightNumberDesc() {
        return flightNumberDesc;
    }

    public void setFlightAddress(String flightAddress) {
        this.flightAddress = flightAddress;
    }

    public void setFlightArriveTime(long flightArriveTime) {
        this.flightArriveTime = flightArriveTime;
    }

    public void setFlightNumberDesc(String flightNumberDesc) {
        this.flightNumberDesc = flightNumberDesc;
    }
}
