package com.briletia.passenger.baselib.data.entity;

import com.briletia.passenger.base.entity.BaseEntity;

/**
 * Window offered by the booking-time picker: the earliest time (epoch millis) and the end value
 * the server sends with it.
 */
public class AvailableSelectTimeEntity extends BaseEntity {

    private long start;

    private long end;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
