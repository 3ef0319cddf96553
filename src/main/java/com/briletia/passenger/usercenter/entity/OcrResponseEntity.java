/*
 * Plain data holder for bank card OCR results with getters and setters only; values are stored
 * exactly as set, with no parsing or checks.
 */
package com.briletia.passenger.usercenter.entity;

import androidx.annotation.Keep;

@Keep
public class OcrResponseEntity {

    private String bankCardName;
    private String bankCardNo;
    /**
     * Primitive int, so an unset type reads as 0 and cannot be told apart from an explicit 0.
     */
    private int bankCardType;
    //过期时间
    private String expireDate;

    public String getBankCardName() {
        return bankCardName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public int getBankCardType() {
        return bankCardType;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankCardType(int bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
