/*
 * Serializable holder for chat-limit values: an interval length, a count tied to that interval, a
 * daily total, a current time and a time difference. It has only getters, setters and two
 * constructors. Nothing here computes diffTime or checks these values against each other. @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.briletia.chat.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ChatLimitEntity implements Serializable {
    /**
     * 间隔时间
     */
    private int intervalMills;
    /**
     * 当前时间
     */
    private long currentTime;
    /**
     * 间隔次数
     */
    private int intervalNum;

    /**
     * 总消息条数
     */
    private int totalDayNum;

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public int getIntervalMills() {
        return intervalMills;
    }

    public void setIntervalMills(int intervalMills) {
        this.intervalMills = intervalMills;
    }

    public int getIntervalNum() {
        return intervalNum;
    }

    public void setIntervalNum(int intervalNum) {
        this.intervalNum = intervalNum;
    }

    public int getTotalDayNum() {
        return totalDayNum;
    }

    public void setTotalDayNum(int totalDayNum) {
        this.totalDayNum = totalDayNum;
    }

    /**
     * 时间差
     */
    private long diffTime;

    /**
     * Fills three fields only; totalDayNum and diffTime stay at 0.
     */
    public ChatLimitEntity(int intervalMills, long currentTime, int intervalNum) {
        this.intervalMills = intervalMills;
        this.currentTime = currentTime;
        this.intervalNum = intervalNum;
    }

    /**
     * Leaves every field at 0 for callers that set values afterwards.
     */
    public ChatLimitEntity() {
    }

    public long getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(long diffTime) {
        this.diffTime = diffTime;
    }
}
