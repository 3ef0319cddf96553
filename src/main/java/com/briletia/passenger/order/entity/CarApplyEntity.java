/*
 * Serializable record of one car-use application: creation time, origin and destination addresses,
 * scene name, result and status codes, and its uuid.
 */
package com.briletia.passenger.order.entity;

import java.io.Serializable;

/**
 * 用车申请实体类
 */

public class CarApplyEntity implements Serializable {

    /**
     * A long, wide enough for millisecond timestamps; the class applies no unit or conversion.
     */
    private long createTime;
    private String destAddress;
    private String orgAddress;
    /**
     * result and status below are separate int codes; both default to 0 until set.
     */
    private int result;
    private String sceneName;
    private int status;
    private String uuid;

    /**
     * The only constructor; every field starts at its default (0 or null) until a setter runs.
     */
    public CarApplyEntity(){
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
