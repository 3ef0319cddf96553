/*
 * Token request reply kept by FaceLivePresenter: bizId goes into the result request, and token is
 * handed to the view to start verification.
 */
package com.t3.facedetect.entity;

public class TokenEntity {

    private String bizId;

    private String token;

    private Object verifyStatus;

    public String getBizId() {
        return bizId;
    }

    public String getToken() {
        return token;
    }

    public Object getVerifyStatus() {
        return verifyStatus;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerifyStatus(Object verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
