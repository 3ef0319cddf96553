/*
 * Carries the ids and keys the app hands to third-party libraries as one @Keep bean, so code
 * shrinking leaves its field and accessor names alone. Every field is a String except
 * tencentAppId. Each setter assigns its argument with no check, so null or empty values pass
 * through, and getters return null until set.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

/**
 * <p>第三方库 app key
 */
@Keep
public class LibraryAppKeyEntity {

    private String aliPayAppId;
    private String cmbPayAppId;
    private String diskTokenAppId;
    private String mobileSecretAndroid;
    private String requestAppId;
    private String requestAppKey;
    /**
     * The only int field: unlike the String fields it cannot hold null and reads 0 until set, so
     * an unset value and a zero value look the same to getTencentAppId.
     */
    private int    tencentAppId;
    private String umengAppKey;
    private String upgradeKey;
    private String upgradeSecret;
    private String wechatAppId;

    /**
     * Getters return the stored reference as is, with no defaulting or trimming.
     */
    public String getAliPayAppId() {
        return aliPayAppId;
    }

    public String getCmbPayAppId() {
        return cmbPayAppId;
    }

    public String getDiskTokenAppId() {
        return diskTokenAppId;
    }

    public String getMobileSecretAndroid() {
        return mobileSecretAndroid;
    }

    public String getRequestAppId() {
        return requestAppId;
    }

    public String getRequestAppKey() {
        return requestAppKey;
    }

    public int getTencentAppId() {
        return tencentAppId;
    }

    public String getUmengAppKey() {
        return umengAppKey;
    }

    public String getUpgradeKey() {
        return upgradeKey;
    }

    public String getUpgradeSecret() {
        return upgradeSecret;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    /**
     * Setters return void, unlike the chaining setters of DriverLocationEntity, so each assignment
     * is a separate statement.
     */
    public void setAliPayAppId(String aliPayAppId) {
        this.aliPayAppId = aliPayAppId;
    }

    public void setCmbPayAppId(String cmbPayAppId) {
        this.cmbPayAppId = cmbPayAppId;
    }

    public void setDiskTokenAppId(String diskTokenAppId) {
        this.diskTokenAppId = diskTokenAppId;
    }

    public void setMobileSecretAndroid(String mobileSecretAndroid) {
        this.mobileSecretAndroid = mobileSecretAndroid;
    }

    public void setRequestAppId(String requestAppId) {
        this.requestAppId = requestAppId;
    }

    public void setRequestAppKey(String requestAppKey) {
        this.requestAppKey = requestAppKey;
    }

    public void setTencentAppId(int tencentAppId) {
        this.tencentAppId = tencentAppId;
    }

    public void setUmengAppKey(String umengAppKey) {
        this.umengAppKey = umengAppKey;
    }

    public void setUpgradeKey(String upgradeKey) {
        this.upgradeKey = upgradeKey;
    }

    public void setUpgradeSecret(String upgradeSecret) {
        this.upgradeSecret = upgradeSecret;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }
}
