/*
 * Carries a pay type, per-channel strings and two flag strings. Each @SerializedName ties a
 * private field to its JSON key, so Java names can differ from key names: alipaySdk is read from
 * "alipay_sdk". The class is Serializable and marked @Keep, so code shrinking keeps it and its
 * member names.
 */
package com.briletia.passenger.baselib.data.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AdvancePayEntity implements Serializable {
    @SerializedName("payType")
    private String payType;

    @SerializedName("alipay_sdk")
    private String alipaySdk;

    @SerializedName("wxPay_sdk")
    private String wxPaySdk;

    @SerializedName("union_sdk")
    private String unionSdk;

    /**
     * The key and field are used exactly as spelled, and the mapping only works if the JSON key
     * matches this string.
     */
    @SerializedName("cmb_conenet")
    private String cmbConenet;

    /**
     * Both flags are strings rather than booleans, so any yes or no meaning has to be read from
     * their text.
     */
    @SerializedName("isNoSecretPayment")
    private String isNoSecretPayment;

    @SerializedName("isOpenUnionPay")
    private String isOpenUnionPay;

    public String settlementID;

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
