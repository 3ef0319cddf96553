/*
 * Holds an elapsed time in two forms: whole minutes as a number and a minute-second text.
 */
package com.briletia.passenger.module.brivitia.data;

import androidx.annotation.Keep;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * 正计时时间格式信息
 */
@Keep
public class PositiveFormatEntity extends BaseEntity {

    /**
     * 分秒
     */
    private String minutSecond;

    /**
     * 分钟
     */
    private long minute;

    public String getMinutSecond() {
        return minutSecond;
    }

    /**
     * Set separately from minutSecond; nothing keeps the two in agreement.
     */
    public long getMinute() {
        return minute;
    }

    public void setMinutSecond(String minutSecond) {
        this.minutSecond = minutSecond;
    }

    public void setMinute(long minute) {
        this.minute = minute;
    }
}
