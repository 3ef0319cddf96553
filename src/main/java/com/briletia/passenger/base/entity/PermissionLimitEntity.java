/*
 * Holds four int limits, day, click, bootDay and bootTimes, on top of BaseEntity, with an empty
 * constructor and one that sets all four.
 */
package com.briletia.passenger.base.entity;

import androidx.annotation.Keep;

@Keep
public class PermissionLimitEntity extends BaseEntity {

    private int day;
    private int click;
    private int bootDay;
    private int bootTimes;

    public PermissionLimitEntity() {
    }

    /**
     * All four parameters are int, so passing them in the wrong order compiles without error; the
     * order is day, click, bootDay, bootTimes.
     */
    public PermissionLimitEntity(int day, int click, int bootDay, int bootTimes) {
        this.day = day;
        this.click = click;
        this.bootDay = bootDay;
        this.bootTimes = bootTimes;
    }

    public int getBootDay() {
        return bootDay;
    }

    public int getBootTimes() {
        return bootTimes;
    }

    public int getClick() {
        return click;
    }

    public int getDay() {
        return day;
    }

    public void setBootDay(int bootDay) {
        this.bootDay = bootDay;
    }

    public void setBootTimes(int bootTimes) {
        this.bootTimes = bootTimes;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
