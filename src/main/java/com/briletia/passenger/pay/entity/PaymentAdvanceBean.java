/*
 * Kept bean for an advance payment, extending the pay BaseEntity: amount, business line, mode,
 * order type, order uuid, phone number and serial number.
 */
package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

@Keep
public class PaymentAdvanceBean extends BaseEntity{

    /**
     * Amount is a String, so the text is kept as received and any numeric use needs parsing.
     */
    private String amount;
    private int businessLine;
    /**
     * Plain int; nothing here ties it to any code table or checks its range.
     */
    private int mode;
    private int orderType;
    private String orderUuid;
    private String phoneNumber;
    private String serialNo;

    /**
     * 金额信息
     */
    public String getAmount() {
        return amount;
    }

    /**
     * 业务线
     */
    public int getBusinessLine() {
        return businessLine;
    }

    /**
     * 支付方式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 订单类型
     */
    public int getOrderType() {
        return orderType;
    }
    /**
     * 订单号
     */
    public String getOrderUuid() {
        return orderUuid;
    }
    /**
     * 手机号
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * 流水号
     */
    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Setters store values unchecked; a null amount or uuid is kept as is.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBusinessLine(int businessLine) {
        this.businessLine = businessLine;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
