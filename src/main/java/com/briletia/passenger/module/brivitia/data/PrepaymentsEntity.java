/*
 * PrepaymentsEntity holds the fare breakdown for a payment made on the passenger's behalf: trip
 * fare, cancellation fare, prepaid amount, refund and overtime fare, plus a type string. It only
 * stores and returns values and does not compute a total.
 */
package com.briletia.passenger.module.brivitia.data;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * <pre >
 * desc   : 代缴费用
 * </pre>
 */
public class PrepaymentsEntity extends BaseEntity {

    /** 行程费用 */
    private double actualFare;
    /** 退订费用 */
    private double cancelFare;
    /** 代缴费用 */
    private double prepaidFare;
    /** 退款金额 */
    private double refundFare;
    /** 超时费用 */
    private double timeOutFare;
    /** 类型 */
    private String type;

    /**
     * The amounts are doubles, so sums built from them carry binary rounding, and values such as
     * 0.1 are not stored exactly.
     */
    public double getActualFare() {
        return actualFare;
    }

    public double getCancelFare() {
        return cancelFare;
    }

    public double getPrepaidFare() {
        return prepaidFare;
    }

    public double getRefundFare() {
        return refundFare;
    }

    public double getTimeOutFare() {
        return timeOutFare;
    }

    /**
     * type is free text; this class defines no accepted values and returns null if it was never
     * set.
     */
    public String getType() {
        return type;
    }

    public void setActualFare(double actualFare) {
        this.actualFare = actualFare;
    }

    public void setCancelFare(double cancelFare) {
        this.cancelFare = cancelFare;
    }

    public void setPrepaidFare(double prepaidFare) {
        this.prepaidFare = prepaidFare;
    }

    public void setRefundFare(double refundFare) {
        this.refundFare = refundFare;
    }

    public void setTimeOutFare(double timeOutFare) {
        this.timeOutFare = timeOutFare;
    }

    public void setType(String type) {
        this.type = type;
    }

}
