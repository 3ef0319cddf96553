/*
 * Holds a compensation amount as text and the time at which its countdown ends.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

/**
 * 必达补偿 实体
 */
@Keep
public class MustReachCompensationResp {

    /**
     * 补偿金额 元
     */
    private String compensationAmount;

    /**
     * 倒计时结束时间 ms
     */
    private long countdownEndTime;

    public String getCompensationAmount() {
        return compensationAmount;
    }

    /**
     * Returns 0 when no end time was set, so a check such as end > now treats a missing value as
     * already expired.
     */
    public long getCountdownEndTime() {
        return countdownEndTime;
    }

    public void setCompensationAmount(String compensationAmount) {
        this.compensationAmount = compensationAmount;
    }

    public void setCountdownEndTime(long countdownEndTime) {
        this.countdownEndTime = countdownEndTime;
    }

}
