/*
 * Serializable record for one day cell of the multi-select calendar. It holds the day's base
 * timestamp, its date parts, whether it is selected, and an optional minute offset that
 * getSelectTimestamp adds to the base.
 */
package com.briletia.aui.form.multicalendar;

import java.io.Serializable;

public class MultiDayTimeEntity implements Serializable {

    /**
     * 日期
     */
    public long dayTimestamp;

    /**
     * 对应几号
     */
    public int day;

    /**
     * 星期几
     */
    public int dayOfWeek;

    /**
     * 共选择几分钟
     */
    public int minuteCount = -1;

    /**
     * 几月
     */
    public int month;

    /**
     * 对应选择时间
     *
     * @return 日期加上所选分钟数后的时间戳
     */
    public long getSelectTimestamp() {
        // Counts of zero or less, including the default -1, mean no time was chosen and return the
        // day timestamp itself. Example: 90 minutes adds 90 * 60 * 1000 = 5,400,000 ms.
        if (minuteCount > 0) {
            long selectTime = dayTimestamp + minuteCount * 60 * 1000;
            return selectTime;
        } else {
            return dayTimestamp;
        }
    }

    public MultiDayTimeEntity() {

    }

    /**
     * dayOfWeek and isSelect are not set here and keep their defaults of 0 and false.
     */
    public MultiDayTimeEntity(long dayTimestamp, int day, int minuteCount, int month) {
        this.dayTimestamp = dayTimestamp;
        this.day = day;
        this.minuteCount = minuteCount;
        this.month = month;
    }

    /**
     * 是否选择了
     */
    public boolean isSelect;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MultiDayTimeEntity{");
        builder.append("dayTimestamp=").append(dayTimestamp);
        builder.append(", day=").append(day);
        builder.append(", minuteCount=").append(minuteCount);
        builder.append(", month='").append(month).append('\'');
        builder.append(", isSelect=").append(isSelect);
        builder.append('}');
        return builder.toString();
    }
}
