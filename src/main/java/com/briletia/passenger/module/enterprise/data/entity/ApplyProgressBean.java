/*
 * Holds one application's progress for display: addresses, scene name, status and used count, plus
 * a two-level list of ApplyProgressSubEntity items. It has no logic, and every accessor returns or
 * replaces the stored value directly.
 */
package com.briletia.passenger.module.enterprise.data.entity;

import java.util.List;

public class ApplyProgressBean{

    /**
     * createTime is a long here but a String in the scene entities, so values cannot be shared
     * between them without conversion.
     */
    private long createTime;
    private String destAddress;
    /**
     * The outer list holds groups and each inner list holds the items of one group; it stays null
     * until setList runs.
     */
    private List<List<ApplyProgressSubEntity>> list;
    private String orgAddress;
    private String sceneName;
    private int status;
    private int usedCount;

    public long getCreateTime() {
        return createTime;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public List<List<ApplyProgressSubEntity>> getList() {
        return list;
    }

    public String getOrgAddress() {
        return orgAddress;
    }

    public String getSceneName() {
        return sceneName;
    }

    public int getStatus() {
        return status;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public void setList(List<List<ApplyProgressSubEntity>> list) {
        this.list = list;
    }

    public void setOrgAddress(String orgAddress) {
        this.orgAddress = orgAddress;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }



}
