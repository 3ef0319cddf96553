package com.briletia.trackreport.database;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 乘客的轨迹点缓存
 */
@Entity(tableName = "TrackReportPassengerInfoEntity")
public class TrackReportPassengerInfoEntity {

    /**
     * id 0 marks an unsaved point. On insert, 0 becomes NULL and SQLite assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String uuid;

    public long transId;

    public String vin;

    public double latitude;

    public double longitude;

    public float direction;

    public float speed;

    public float accuracy;

    public float altitude;

    /**
     * Not stored in the table, so loaded entities always have 0 here.
     */
    @Ignore
    public int routeStatus;

    public long locatetime;

    public int coordsys;

}
