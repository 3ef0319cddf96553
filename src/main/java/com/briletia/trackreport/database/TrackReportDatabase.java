/*
 * Builds one Room database file, TrackReportDatabase.db, on first use. It holds the passenger and
 * driver point tables and hands out their DAOs.
 */
package com.briletia.trackreport.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {TrackReportPassengerInfoEntity.class, TrackReportDriverInfoEntity.class}, version = 1, exportSchema = false)
@TypeConverters({DateConverter.class})
public abstract class TrackReportDatabase extends RoomDatabase {
    public abstract TrackReportPassengerInfoDao passengerInfoDao();
    public abstract TrackReportDriverInfoDao driverInfoDao();

    // With volatile plus the second null check inside the lock, concurrent first calls build only
    // one instance. The application context keeps the singleton from holding a shorter-lived
    // context.
    private static volatile TrackReportDatabase INSTANCE;

    public static TrackReportDatabase getInstance(Context context) {

        if (INSTANCE == null) {

            synchronized (TrackReportDatabase.class) {
                if (INSTANCE == null) {

                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            TrackReportDatabase.class, "TrackReportDatabase.db")
                            .build();
                }
            }
        }

        return INSTANCE;
    }
}
