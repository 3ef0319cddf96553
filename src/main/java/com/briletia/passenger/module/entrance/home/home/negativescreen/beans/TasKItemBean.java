/*
 * One step of a task: its description text, an int status, a list of reward type codes and two int
 * line values.
 */
package com.briletia.passenger.module.entrance.home.home.negativescreen.beans;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

public class TasKItemBean extends BaseEntity {
    private String desc;
    private int status;
    /**
     * Boxed Integers, so entries can be null, and the list itself is null if absent.
     */
    private List<Integer> rewardTypes;
    /**
     * Both line values default to 0, and nothing in this class reads or derives them; they change
     * only through their setters.
     */
    private int localLeftLine;
    private int localRightLine;

    public String getDesc() {
        return desc;
    }

    public int getLocalLeftLine() {
        return localLeftLine;
    }

    public int getLocalRightLine() {
        return localRightLine;
    }

    public List<Integer> getRewardTypes() {
        return rewardTypes;
    }

    public int getStatus() {
        return status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLocalLeftLine(int localLeftLine) {
        this.localLeftLine = localLeftLine;
    }

    public void setLocalRightLine(int localRightLine) {
        this.localRightLine = localRightLine;
    }

    public void setRewardTypes(List<Integer> rewardTypes) {
        this.rewardTypes = rewardTypes;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
