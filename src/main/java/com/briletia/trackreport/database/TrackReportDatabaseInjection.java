package com.briletia.trackreport.database;

import android.content.Context;

/**
 * Hands the track reporter its data source: the repository over the app's one track-report database.
 */
public class TrackReportDatabaseInjection {

    public static TrackReportDataSource provideAddressDataSource(Context context) {
        TrackReportDatabase database = TrackReportDatabase.getInstance(context);
        return new TrackReportDataBaseRepository(database.passengerInfoDao(), database.driverInfoDao());
    }
}
