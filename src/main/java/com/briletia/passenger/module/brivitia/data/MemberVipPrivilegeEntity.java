/*
 * Describes one membership benefit: its grade, how many uses remain out of a total, whether that
 * count is limited, display flags, and where the benefit came from. It is a mutable bean on top of
 * BaseEntity, and its setters store values unchecked.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * 权益相关 会员舒适版/基础版
 */
@Keep
public class MemberVipPrivilegeEntity extends BaseEntity {

    /**
     * 权益剩余可用量
     */
    private int availableCount;
    /**
     * Numeric grade with gradeName as its display text; nothing here keeps the two in step.
     */
    private int grade;
    /**
     * 权益等级名称
     */
    private String gradeName;

    /**
     * 「权益卡」补偿卡券 是否限量 1限量； 0不限量
     */
    private int isLimitNumber;

    /**
     * 优先派单标识
     */
    private int priorityOrderFlag;

    /**
     * 显示准时必达标识
     */
    private int showFlag;
    /**
     * Numeric source code. sourceDesc and sourcePic describe the same source for display and are
     * set independently of it.
     */
    private int source;
    /**
     * 来源描述
     */
    private String sourceDesc;
    /**
     * 来源描述 图标地址
     */
    private String sourcePic;

    /**
     * 优享卡总数
     */
    private int totalCount;

    /**
     * No relation to totalCount is enforced, so availableCount can exceed it or be negative if set
     * that way. With total 5 and available 2, totalCount minus availableCount gives 3 used, but
     * callers should not assume that difference is non-negative.
     */
    public int getAvailableCount() {
        return availableCount;
    }

    public int getGrade() {
        return grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    /**
     * Under the field's 1/0 convention, an unset value reads as 0 and so means unlimited.
     */
    public int getIsLimitNumber() {
        return isLimitNumber;
    }

    public int getPriorityOrderFlag() {
        return priorityOrderFlag;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public int getSource() {
        return source;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public String getSourcePic() {
        return sourcePic;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setIsLimitNumber(int isLimitNumber) {
        this.isLimitNumber = isLimitNumber;
    }

    public void setPriorityOrderFlag(int priorityOrderFlag) {
        this.priorityOrderFlag = priorityOrderFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public void setSourcePic(String sourcePic) {
        this.sourcePic = sourcePic;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
