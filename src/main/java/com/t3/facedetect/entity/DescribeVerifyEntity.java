/*
 * Reply of the hitch verify request as read by FaceLivePresenter.
 */
package com.t3.facedetect.entity;

import java.io.Serializable;

public class DescribeVerifyEntity implements Serializable {

    private String bizId;

    private String token;

    /**
     * The result as JSON text; the presenter parses it into verifyResultEntity.
     */
    private String verifyStr;

    /**
     * Filled by the presenter from verifyStr rather than straight from the reply; null until then,
     * or when verifyStr is missing.
     */
    private VerifyResultEntity verifyResultEntity;

    public String getBizId() {
        return bizId;
    }

    public String getToken() {
        return token;
    }

    public VerifyResultEntity getVerifyResultEntity() {
        return verifyResultEntity;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVerifyResultEntity(VerifyResultEntity verifyResultEntity) {
        this.verifyResultEntity = verifyResultEntity;
    }

    public String getVerifyStr() {
        return verifyStr;
    }

    public void setVerifyStr(String verifyStr) {
        this.verifyStr = verifyStr;
    }

}
