/*
 * Holds one action configuration as int and String fields, read and written through plain getters
 * and setters with no checks or derived values. It implements Serializable because
 * ApplySceneEntity, which is itself Serializable, keeps an instance in actionConfigDto; without
 * the interface, serializing a scene that carries a config would throw NotSerializableException.
 */
package com.briletia.passenger.module.enterprise.data.entity;

import java.io.Serializable;

public class ActionConfigDtoEntity implements Serializable {

    /**
     * 乘坐地址 0不限制，1限制
     */
    private int address;
    /**
     * 配置id
     */
    private int id;
    /**
     * 乘坐终点 1限制
     */
    private int addressRange;
    /**
     * Like the other int fields, num reads 0 when the source never sets it, and callers cannot
     * tell that apart from an explicit 0.
     */
    private int num;
    /**
     * 车辆数
     */
    private int numCount;
    /**
     * 额度
     */
    private int quota;

    /**
     * 场景规则
     */
    private String sceneRuleId;
    /**
     * 场景配置
     */
    private String sceneConfigId;
    /**
     * 配置状态
     */
    private int status;
    /**
     * 用车时间 0不限制 1下班后 2周末 3下班后加周末
     */
    private int useDate;

    public int getAddress() {
        return address;
    }

    public int getAddressRange() {
        return addressRange;
    }

    /**
     * id is an int, whereas the other id fields here and in ApplyActionParamEntity are Strings, so
     * moving a value between them needs a conversion.
     */
    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public int getNumCount() {
        return numCount;
    }

    public int getQuota() {
        return quota;
    }

    public String getSceneConfigId() {
        return sceneConfigId;
    }

    public String getSceneRuleId() {
        return sceneRuleId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the raw code with no range check, so a value outside the documented set passes
     * through unchanged.
     */
    public int getUseDate() {
        return useDate;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public void setAddressRange(int addressRange) {
        this.addressRange = addressRange;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setNumCount(int numCount) {
        this.numCount = numCount;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setSceneConfigId(String sceneConfigId) {
        this.sceneConfigId = sceneConfigId;
    }

    public void setSceneRuleId(String sceneRuleId) {
        this.sceneRuleId = sceneRuleId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseDate(int useDate) {
        this.useDate = useDate;
    }
}
