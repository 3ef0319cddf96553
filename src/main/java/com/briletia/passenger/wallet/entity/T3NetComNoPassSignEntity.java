/*
 * Data holder for a password-free payment signing response: one string per payment channel, a
 * free-payment type string, and a nested T3NetComNoPassSignEntity2 carrying a signed request for
 * one more channel.
 */
package com.briletia.passenger.wallet.entity;

import androidx.annotation.Keep;

/**
 * 网联签约数据实体
 */
@Keep
public class T3NetComNoPassSignEntity {

    private String aliPaySdk;
    private String secretFreeType;
    private String unionPaySdk;
    private String wxPaySdk;
    /**
     * Only this channel is a nested object rather than a string; it stays null until set.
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
