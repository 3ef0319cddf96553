/*
 * Holds a quota snapshot: remaining and total amounts as doubles plus an int restoreType code.
 * Nothing here checks that leftQuota stays within toatalQuota, and callers get back exactly what
 * was set.
 */
package com.briletia.passenger.module.enterprise.data.entity;

public class QuotaLimitBean {


    private double leftQuota;
    private int restoreType;
    private double toatalQuota;

    public double getLeftQuota() {
        return leftQuota;
    }

    public int getRestoreType() {
        return restoreType;
    }

    public double getToatalQuota() {
        return toatalQuota;
    }

    public void setLeftQuota(double leftQuota) {
        this.leftQuota = leftQuota;
    }

    public void setRestoreType(int restoreType) {
        this.restoreType = restoreType;
    }

    public void setToatalQuota(double toatalQuota) {
        this.toatalQuota = toatalQuota;
    }



}
