/*
 * Holds one order evaluation as plain fields with getters and setters. Most fields are typed, but
 * toUuid, updateTime and updater are Object, so they take whatever value a caller sets and need a
 * cast before use; createTime by contrast is a long.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

/**
 * <p> 评价的实体类
 */
@Keep
public class OrderEvaluationEntity {

    private String content;
    /**
     * No unit is fixed here; the long holds whatever the setter was given.
     */
    private long createTime;
    /**
     * A single String; this class does not parse or split it.
     */
    private String evaluateTag;
    private String fromUuid;
    private String mobile;
    private String name;
    private String orderUuid;
    /**
     * An int, so an unset score reads 0 and cannot be told apart from a real 0.
     */
    private int score;
    /**
     * Typed Object, so reading it as a String or number means checking its runtime type first, or
     * a ClassCastException follows.
     */
    private Object toUuid;
    private Object updateTime;
    private Object updater;
    private String uuid;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEvaluateTag() {
        return evaluateTag;
    }

    public String getFromUuid() {
        return fromUuid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public int getScore() {
        return score;
    }

    public Object getToUuid() {
        return toUuid;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getUpdater() {
        return updater;
    }

    public String getUuid() {
        return uuid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEvaluateTag(String evaluateTag) {
        this.evaluateTag = evaluateTag;
    }

    public void setFromUuid(String fromUuid) {
        this.fromUuid = fromUuid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setToUuid(Object toUuid) {
        this.toUuid = toUuid;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(Object updater) {
        this.updater = updater;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
