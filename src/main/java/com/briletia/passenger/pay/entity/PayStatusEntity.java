/*
 * Kept, Serializable snapshot of an order's payment: pay and refund statuses, paid, refunded and
 * settlement amounts as ints, plus settlement id, type and user ids.
 */
package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayStatusEntity implements Serializable {
    private String orderUuid;
    private int payStatus;
    /**
     * Amounts are ints, so values are whole units and the class neither scales nor sums them.
     */
    private int payedAmount;
    private int refundAmount;
    /**
     * Refund status is tracked apart from payStatus; both default to 0 until set.
     */
    private int refundStatus;
    private int settlementAmount;
    private String settlementId;
    /**
     * An int code whose values are not named in this class.
     */
    private int type;
    /**
     * One String despite the plural name; no splitting into separate ids happens here.
     */
    private String userIds;

    /**
     * Accessors only store and return; none validate ranges or signs.
     */
    public String getOrderUuid() {
        return orderUuid;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPayedAmount() {
        return payedAmount;
    }

    public int getRefundAmount() {
        return refundAmount;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public int getSettlementAmount() {
        return settlementAmount;
    }

    public String getSettlementId() {
        return settlementId;
    }

    public int getType() {
        return type;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayedAmount(int payedAmount) {
        this.payedAmount = payedAmount;
    }

    public void setRefundAmount(int refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setSettlementAmount(int settlementAmount) {
        this.settlementAmount = settlementAmount;
    }

    public void setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
