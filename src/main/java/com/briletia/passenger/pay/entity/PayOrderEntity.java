/*
 * Same seven Gson-mapped string fields and JSON keys as PayEntity, in a separate Serializable
 * class without @Keep.
 */
package com.briletia.passenger.pay.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayOrderEntity implements Serializable {
    @SerializedName("alipay_sdk")
    private String alipaySdk;
    @SerializedName("cmb_conenet")
    private String cmbConenet;
    /**
     * Both flags here and below are strings; a key absent from the JSON leaves the field null
     * rather than false.
     */
    @SerializedName("isNoSecretPayment")
    private String isNoSecretPayment;
    @SerializedName("isOpenUnionPay")
    private String isOpenUnionPay;//是否开通云闪付
    /**
     * Free-form String with no check against any value list.
     */
    @SerializedName("payType")
    private String payType;
    @SerializedName("union_sdk")
    private String unionSdk;
    @SerializedName("wxPay_sdk")
    private String wxPaySdk;

    /**
     * Getters return the stored references as is; no defaults are substituted for null.
     */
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
