/*
 * Result of a shop payment request: an int channel plus text fields, one for each payment route,
 * and a flag. It is a plain mutable bean that stores values without checking them.
 */
package com.briletia.passenger.pay.payment.shop.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShopPayResultEntity implements Serializable {

    /**
     * A primitive int, so it reads 0 when the field was never set rather than null.
     */
    private int payOrderChannel;
    private String alipaySdk;
    private String wxPaySdk;
    private String unionSdk;
    private String cmbConenet;
    /**
     * The flag is held as a String, not a boolean, so readers must compare its text and handle
     * null.
     */
    private String isNoSecretPayment;

    public int getPayOrderChannel() {
        return payOrderChannel;
    }

    public void setPayOrderChannel(int payOrderChannel) {
        this.payOrderChannel = payOrderChannel;
    }

    public String getAlipaySdk() {
        return alipaySdk;
    }

    public void setAlipaySdk(String alipaySdk) {
        this.alipaySdk = alipaySdk;
    }

    public String getWxPaySdk() {
        return wxPaySdk;
    }

    public void setWxPaySdk(String wxPaySdk) {
        this.wxPaySdk = wxPaySdk;
    }

    public String getUnionSdk() {
        return unionSdk;
    }

    public void setUnionSdk(String unionSdk) {
        this.unionSdk = unionSdk;
    }

    public String getCmbConenet() {
        return cmbConenet;
    }

    public void setCmbConenet(String cmbConenet) {
        this.cmbConenet = cmbConenet;
    }

    public String getIsNoSecretPayment() {
        return isNoSecretPayment;
    }

    public void setIsNoSecretPayment(String isNoSecretPayment) {
        this.isNoSecretPayment = isNoSecretPayment;
    }
}
