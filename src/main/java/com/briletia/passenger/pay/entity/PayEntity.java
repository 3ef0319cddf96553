/*
 * Gson-mapped, Serializable pay settings: a string for each of several SDK fields, the pay type
 * and two flags, all kept as strings.
 */
package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class PayEntity implements Serializable {
    @SerializedName("alipay_sdk")
    private String alipaySdk;
    @SerializedName("cmb_conenet")
    private String cmbConenet;
    /**
     * A String flag, not a boolean: callers must compare its text, and a missing key leaves it
     * null.
     */
    @SerializedName("isNoSecretPayment")
    private String isNoSecretPayment;
    @SerializedName("isOpenUnionPay")
    private String isOpenUnionPay;//是否开通云闪付
    /**
     * Also a String; the class attaches no fixed set of values to it.
     */
    @SerializedName("payType")
    private String payType;
    @SerializedName("union_sdk")
    private String unionSdk;
    @SerializedName("wxPay_sdk")
    private String wxPaySdk;

    public String getAlipaySdk() {
        return alipaySdk;
    }

    public String getCmbConenet() {
        return cmbConenet;
    }

    public String getIsNoSecretPayment() {
        return isNoSecretPayment;
    }

    public String getIsOpenUnionPay() {
        return isOpenUnionPay;
    }

    public String getPayType() {
        return payType;
    }

    public String getUnionSdk() {
        return unionSdk;
    }

    public String getWxPaySdk() {
        return wxPaySdk;
    }

    public void setAlipaySdk(String alipaySdk) {
        this.alipaySdk = alipaySdk;
    }

    public void setCmbConenet(String cmbConenet) {
        this.cmbConenet = cmbConenet;
    }

    public void setIsNoSecretPayment(String isNoSecretPayment) {
        this.isNoSecretPayment = isNoSecretPayment;
    }

    public void setIsOpenUnionPay(String isOpenUnionPay) {
        this.isOpenUnionPay = isOpenUnionPay;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setUnionSdk(String unionSdk) {
        this.unionSdk = unionSdk;
    }

    public void setWxPaySdk(String wxPaySdk) {
        this.wxPaySdk = wxPaySdk;
    }
}
