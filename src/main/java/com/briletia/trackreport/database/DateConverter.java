package com.briletia.trackreport.database;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Room's converter between a Date and its epoch milliseconds (null stays null).
 */
public class DateConverter {

    @TypeConverter
    public static Date toDate(Long time) {
        return time == null ? null : new Date(time);
    }

    @TypeConverter
    public static Long toTime(Date date) {
        return date == null ? null : date.getTime();
    }
}
