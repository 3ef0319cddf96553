/*
 * PositiveTimeEntity carries one timing snapshot for an order: its uuid, creation time, longest
 * wait, current response timer, integer flags for priority, timer display and timer type, and a
 * list of prompt entries. Each PromptInfoListBean pairs a title and subtitle with a prompt style
 * and the timer point it belongs to. Both classes only store and return values, with no checks or
 * derived fields.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

import java.util.List;

@Keep
public class PositiveTimeEntity extends BaseEntity {

    /** 发单时间 */
    private long createTime;
    /** 最长等待时间 */
    private int maxWaitTime;
    /** 订单uuid */
    private String orderUuid;
    /** 当前应答计时 */
    private int positiveTime;
    /** 是否是优先单 */
    private int priorityOrderFlag;
    /** 弹窗显示文案 */
    private List<PromptInfoListBean> promptInfoList;
    /** 是否需要展示计时 */
    private int showTime;
    /** 计时类型 */
    private int typeTime;

    public long getCreateTime() {
        return createTime;
    }

    public int getMaxWaitTime() {
        return maxWaitTime;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    /**
     * The current timer value is returned exactly as it was last set; nothing here advances it or
     * compares it with maxWaitTime.
     */
    public int getPositiveTime() {
        return positiveTime;
    }

    /**
     * priorityOrderFlag, showTime and typeTime are plain ints rather than booleans, and no class
     * here defines their allowed values.
     */
    public int getPriorityOrderFlag() {
        return priorityOrderFlag;
    }

    /**
     * This returns the stored list reference, or null if it was never set, so changes a caller
     * makes to the list also change this entity.
     */
    public List<PromptInfoListBean> getPromptInfoList() {
        return promptInfoList;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getTypeTime() {
        return typeTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMaxWaitTime(int maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setPositiveTime(int positiveTime) {
        this.positiveTime = positiveTime;
    }

    public void setPriorityOrderFlag(int priorityOrderFlag) {
        this.priorityOrderFlag = priorityOrderFlag;
    }

    public void setPromptInfoList(List<PromptInfoListBean> promptInfoList) {
        this.promptInfoList = promptInfoList;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setTypeTime(int typeTime) {
        this.typeTime = typeTime;
    }

    @Keep
    public static class PromptInfoListBean extends BaseEntity {
        /** 提示弹窗副标题 */
        private String promptInfoSubTitle;
        /** 提示弹窗标题 */
        private String promptInfoTitle;
        /** 弹窗样式 */
        private int promptType;
        /** 计时节点 */
        private int timePoint;

        public String getPromptInfoSubTitle() {
            return promptInfoSubTitle;
        }

        public String getPromptInfoTitle() {
            return promptInfoTitle;
        }

        public int getPromptType() {
            return promptType;
        }

        /**
         * timePoint only labels the prompt; nothing here matches it against positiveTime.
         */
        public int getTimePoint() {
            return timePoint;
        }

        public void setPromptInfoSubTitle(String promptInfoSubTitle) {
            this.promptInfoSubTitle = promptInfoSubTitle;
        }

        public void setPromptInfoTitle(String promptInfoTitle) {
            this.promptInfoTitle = promptInfoTitle;
        }

        public void setPromptType(int promptType) {
            this.promptType = promptType;
        }

        public void setTimePoint(int timePoint) {
            this.timePoint = timePoint;
        }

    }
}
