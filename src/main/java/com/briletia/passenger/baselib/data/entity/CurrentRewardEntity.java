/*
 * A Serializable record with a coefficient string, an exchange amount, description and link
 * strings, a member id, a grade and a source code, all with plain accessors.
 */
package com.briletia.passenger.baselib.data.entity;

import java.io.Serializable;

public class CurrentRewardEntity implements Serializable {

    /**
     * These constants are the expected values of source. setSource does not check them, and an
     * unset source reads 0, which is the same as GRADE_SOURCE.
     */
    public static final int GRADE_SOURCE = 0;
    public static final int CHARGE_SOURCE = 1;

    /**
     * coefficient is kept as a string, so any arithmetic first needs parsing.
     */
    private String coefficient;
    private double exchangeAmount;
    private String integralDesc;
    private String linkUrl;
    /**
     * memberId is a long, so ids beyond the int range fit; it reads 0 when unset.
     */
    private long memberId;
    private int source;
    private int grade;

    public String getCoefficient() {
        return coefficient;
    }

    public double getExchangeAmount() {
        return exchangeAmount;
    }

    public int getGrade() {
        return grade;
    }

    public String getIntegralDesc() {
        return integralDesc;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public long getMemberId() {
        return memberId;
    }

    public int getSource() {
        return source;
    }

    public void setCoefficient(String coefficient) {
        this.coefficient = coefficient;
    }

    public void setExchangeAmount(double exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setIntegralDesc(String integralDesc) {
        this.integralDesc = integralDesc;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
