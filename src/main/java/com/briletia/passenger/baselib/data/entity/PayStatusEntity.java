/*
 * Serializable, @Keep snapshot of one settlement's payment state: settlement and order
 * identifiers, a userIds string, a type code, three int amounts and separate pay and refund status
 * codes. Every member is a plain accessor, so nothing here compares payedAmount or refundAmount
 * with settlementAmount.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 *
 * Describe :支付状态
 */
@Keep
public class PayStatusEntity implements Serializable{

    private String settlementId;
    private String orderUuid;
    /**
     * userIds is a single String; any splitting is left to callers.
     */
    private String userIds;
    private int type;
    /**
     * Amounts are ints with no unit fixed here; summing them in int overflows past 2147483647, so
     * widen to long for totals.
     */
    private int settlementAmount;
    private int payedAmount;
    /**
     * Unset status codes read 0, so 0 cannot be told from an absent value.
     */
    private int payStatus;   //支付状态
    private int refundStatus; //退款状态
    private int refundAmount;

    public String getSettlementId() {
        return settlementId;
    }

    public void setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSettlementAmount() {
        return settlementAmount;
    }

    public void setSettlementAmount(int settlementAmount) {
        this.settlementAmount = settlementAmount;
    }

    public int getPayedAmount() {
        return payedAmount;
    }

    public void setPayedAmount(int payedAmount) {
        this.payedAmount = payedAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }
}
