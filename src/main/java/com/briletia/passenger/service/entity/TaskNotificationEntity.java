/*
 * Bean for a task notification: status codes, counts, order and task time windows, the amount
 * paid, the reward and descriptive text. All fields are plain mutable state that is stored without
 * checks, kept by @Keep from shrinking or renaming. Each primitive field defaults to 0 when unset,
 * and each String field defaults to null.
 */
package com.briletia.passenger.service.entity;

import androidx.annotation.Keep;

@Keep
public class TaskNotificationEntity {

    private int accountType;
    private int acquireRewardStatus;
    /**
     * Unlike the other status fields, this one is a boxed Integer, so it can hold null when unset.
     * Unboxing it into an int with a null value throws NullPointerException.
     */
    private Integer acquireTaskStatus;
    /**
     * amassCount and cumulativeCount are separate ints, and no relation between them is enforced
     * here.
     */
    private int amassCount;
    private int cumulativeCount;
    private int lifeStatus;
    private String memberSysCode;
    /**
     * The order window is held as two longs with no check that the begin time precedes the end
     * time.
     */
    private long orderBeginTime;
    private long orderEndTime;
    /**
     * A double, so the stored amount is kept exactly as set, with no rounding or scale applied.
     */
    private double practicalPay;
    private int recordStatus;
    /**
     * An int, unlike practicalPay, so it cannot hold a fractional part.
     */
    private int rewardAmount;
    /**
     * Like the order window, the task window is not checked: taskBeginTime may be later than
     * taskEndTime.
     */
    private long taskBeginTime;
    private String taskCode;
    private String taskDetail;
    private long taskEndTime;
    private String taskName;
    private int taskSubType;
    private int taskType;
    private String thumbnailUrl;
    private String userId;
    private String uuid;

    public int getAccountType() {
        return accountType;
    }

    public int getAcquireRewardStatus() {
        return acquireRewardStatus;
    }

    /**
     * May return null, so callers should null-check before comparing the value with an int.
     */
    public Integer getAcquireTaskStatus() {
        return acquireTaskStatus;
    }

    public int getAmassCount() {
        return amassCount;
    }

    public int getCumulativeCount() {
        return cumulativeCount;
    }

    public int getLifeStatus() {
        return lifeStatus;
    }

    public String getMemberSysCode() {
        return memberSysCode;
    }

    public long getOrderBeginTime() {
        return orderBeginTime;
    }

    public long getOrderEndTime() {
        return orderEndTime;
    }

    public double getPracticalPay() {
        return practicalPay;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public long getTaskBeginTime() {
        return taskBeginTime;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public String getTaskDetail() {
        return taskDetail;
    }

    public long getTaskEndTime() {
        return taskEndTime;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getTaskSubType() {
        return taskSubType;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAcquireRewardStatus(int acquireRewardStatus) {
        this.acquireRewardStatus = acquireRewardStatus;
    }

    /**
     * Accepts null, which clears the status back to its unset state.
     */
    public void setAcquireTaskStatus(Integer acquireTaskStatus) {
        this.acquireTaskStatus = acquireTaskStatus;
    }

    public void setAmassCount(int amassCount) {
        this.amassCount = amassCount;
    }

    public void setCumulativeCount(int cumulativeCount) {
        this.cumulativeCount = cumulativeCount;
    }

    public void setLifeStatus(int lifeStatus) {
        this.lifeStatus = lifeStatus;
    }

    public void setMemberSysCode(String memberSysCode) {
        this.memberSysCode = memberSysCode;
    }

    public void setOrderBeginTime(long orderBeginTime) {
        this.orderBeginTime = orderBeginTime;
    }

    public void setOrderEndTime(long orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public void setPracticalPay(double practicalPay) {
        this.practicalPay = practicalPay;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setTaskBeginTime(long taskBeginTime) {
        this.taskBeginTime = taskBeginTime;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTaskDetail(String taskDetail) {
        this.taskDetail = taskDetail;
    }

    public void setTaskEndTime(long taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTaskSubType(int taskSubType) {
        this.taskSubType = taskSubType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
