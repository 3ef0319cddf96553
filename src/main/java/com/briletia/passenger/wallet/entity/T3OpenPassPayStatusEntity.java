/*
 * Carries one int status per payment channel for password-free payment. Fields start at 0, so a
 * channel that was never set reads 0, which looks the same as an explicit 0; no values are
 * interpreted here.
 */
package com.briletia.passenger.wallet.entity;

import androidx.annotation.Keep;

/**
 * 开通免密支付数据
 */
@Keep
public class T3OpenPassPayStatusEntity {

    private int aliPay;
    private int netcomPay;
    private int unionPay;
    private int wxPay;

    public int getAliPay() {
        return aliPay;
    }

    public int getNetcomPay() {
        return netcomPay;
    }

    public int getUnionPay() {
        return unionPay;
    }

    public int getWxPay() {
        return wxPay;
    }

    public void setAliPay(int aliPay) {
        this.aliPay = aliPay;
    }

    public void setNetcomPay(int netcomPay) {
        this.netcomPay = netcomPay;
    }

    public void setUnionPay(int unionPay) {
        this.unionPay = unionPay;
    }

    public void setWxPay(int wxPay) {
        this.wxPay = wxPay;
    }
}
