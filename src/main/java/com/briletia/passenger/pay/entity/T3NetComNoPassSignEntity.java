/*
 * Kept holder of SDK strings for Alipay, WeChat and UnionPay, a secretFreeType string, and a
 * nested T3NetComNoPassSignEntity2 for netcomPaySdk.
 */
package com.briletia.passenger.pay.entity;

import androidx.annotation.Keep;

@Keep
public class T3NetComNoPassSignEntity {

    private String aliPaySdk;
    private String wxPaySdk;
    private String unionPaySdk;
    /**
     * A String code; the class defines no allowed values for it.
     */
    private String secretFreeType;
    /**
     * Unlike the other fields it is an object, null until set, so callers check it before reading
     * through it.
     */
    private T3NetComNoPassSignEntity2 netcomPaySdk;

    public String getAliPaySdk() {
        return aliPaySdk;
    }

    public T3NetComNoPassSignEntity2 getNetcomPaySdk() {
        return netcomPaySdk;
    }

    public String getSecretFreeType() {
        return secretFreeType;
    }

    public String getUnionPaySdk() {
        return unionPaySdk;
    }

    public String getWxPaySdk() {
        return wxPaySdk;
    }

    public void setAliPaySdk(String aliPaySdk) {
        this.aliPaySdk = aliPaySdk;
    }

    public void setNetcomPaySdk(T3NetComNoPassSignEntity2 netcomPaySdk) {
        this.netcomPaySdk = netcomPaySdk;
    }

    public void setSecretFreeType(String secretFreeType) {
        this.secretFreeType = secretFreeType;
    }

    public void setUnionPaySdk(String unionPaySdk) {
        this.unionPaySdk = unionPaySdk;
    }

    public void setWxPaySdk(String wxPaySdk) {
        this.wxPaySdk = wxPaySdk;
    }
}
