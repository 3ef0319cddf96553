package com.briletia.passenger.business.data;

/**
 * One entry of the airport pickup pickers: its label, and either the minutes after landing or the
 * flight date (epoch millis) it stands for.
 */
public class FlightMinuteEntity {

    private String name;

    private int minute;

    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
