/*
 * Maps one cached driver track point to a row of the driver table, with every field except locType
 * as a column.
 */
package com.briletia.trackreport.database;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 司机的轨迹点缓存
 */
@Entity(tableName = "TrackReportDriverInfoEntity")
public class TrackReportDriverInfoEntity {

    @PrimaryKey(autoGenerate = true)
    public int id;

    public long transId;  //司机上报，transId 为0

    public String vin;

    public double latitude;

    public double longitude;

    public float direction;

    public float speed;

    public float accuracy;

    public float altitude;

    @Ignore
    public int locType; //工艺点的类型参考：ManualLocationType

    public long locatetime;

    public int coordsys;


}
