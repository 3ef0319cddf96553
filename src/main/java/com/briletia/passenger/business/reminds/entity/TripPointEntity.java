/*
 * Room row for the trip_point table that stores a trip point's business line, city code, point
 * name and detail data, all as strings. The detail is kept as JSON text. The three-argument
 * constructor builds that text from a TripPointDetailEntity through JsonUtils2, while Room uses
 * the no-argument constructor.
 */
package com.briletia.passenger.business.reminds.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import app.util2.JsonUtils2;

@Entity(tableName = "trip_point")
public class TripPointEntity {

    /**
     * Room assigns the id on insert because autoGenerate is true, and it treats a value of 0 as
     * unset.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * 业务线
     */
    public String businessLine;

    /**
     * 城市码
     */
    public String adCode;

    /**
     * 节点
     */
    public String point;

    /**
     * 点位数据
     */
    public String pointData;

    public TripPointEntity() {
    }

    public String getAdCode() {

        return adCode;
    }

    public String getBusinessLine() {
        return businessLine;
    }

    public int getId() {
        return id;
    }

    public String getPoint() {
        return point;
    }

    public String getPointData() {
        return pointData;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setBusinessLine(String businessLine) {
        this.businessLine = businessLine;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setPointData(String pointData) {
        this.pointData = pointData;
    }

    @Ignore
    public TripPointEntity(String businessLine, String adCode, TripPointDetailEntity pointData) {
        this.businessLine = businessLine;
        this.adCode = adCode;
        // A null detail is stored as an empty string rather than JSON, so code reading pointData
        // must handle a blank value.
        this.pointData = pointData == null ? "" : JsonUtils2.toJson(pointData);
    }
}
