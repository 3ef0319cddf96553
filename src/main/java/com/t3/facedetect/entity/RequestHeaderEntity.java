/*
 * Carries the caller's header values for the face verification requests.
 * FaceLivePresenter.requestToken copies each set field into a header of the same name, except
 * accept and contentType, which become Accept and Content-Type. It is Serializable, so it can
 * travel through Java serialization.
 */
package com.t3.facedetect.entity;

import java.io.Serializable;

public class RequestHeaderEntity implements Serializable {

    /**
     * lat and lng are sent whenever non-null, even when empty; every other field is skipped when
     * null or empty.
     */
    private String lat;
    private String lng;
    private String accept;
    private String appid;
    /**
     * Sent as the token header on both the token request and the result request. It is separate
     * from the verification token that the token request returns.
     */
    private String token;
    private String sign;
    private String idfa;
    private String deviceToken;
    private String noncestr;
    private String cityCode;
    /**
     * Sent as the Content-Type header.
     */
    private String contentType;
    private String grayVersion;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getAccept() {
        return accept;
    }

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getContentType() {
        return contentType;
    }

    public String getGrayVersion() {
        return grayVersion;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setGrayVersion(String grayVersion) {
        this.grayVersion = grayVersion;
    }
}
