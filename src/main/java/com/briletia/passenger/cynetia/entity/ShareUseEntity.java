/*
 * Records, per product line, a code, a display name and two int counters, with plain getters and
 * setters. It implements Serializable, so it can be passed inside Java-serialized data.
 */
package com.briletia.passenger.cynetia.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShareUseEntity implements Serializable {

    private String productLine;
    private String productLineName;
    /**
     * watchConfigTimes and watchTimes are independent counters that read 0 by default; nothing in
     * this class compares them or keeps one within the other.
     */
    private int watchConfigTimes;
    private int watchTimes;

    public String getProductLine() {
        return productLine;
    }

    public String getProductLineName() {
        return productLineName;
    }

    public int getWatchConfigTimes() {
        return watchConfigTimes;
    }

    public int getWatchTimes() {
        return watchTimes;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }

    public void setWatchConfigTimes(int watchConfigTimes) {
        this.watchConfigTimes = watchConfigTimes;
    }

    public void setWatchTimes(int watchTimes) {
        this.watchTimes = watchTimes;
    }
}
