/*
 * Room row for the trip_point_order table that keeps, for each order, its business line, city
 * code, order uuid, a typeStatus string and a point string. typeStatus holds the JSON of a
 * TripPointOrderTypeStatusEntity, which the four-argument constructor produces through JsonUtils2.
 * The other fields are private and reach Room through their getters and setters, and @Keep stops
 * code shrinking from removing the class.
 */
package com.briletia.passenger.business.reminds.entity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.util2.JsonUtils2;

@Keep
@Entity(tableName = "trip_point_order")
public class TripPointOrderEntity {


    /**
     * Room generates the id on insert. The field is public because the class declares no getter or
     * setter for it.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * 业务线
     */
    private String businessLine;
    /**
     * 城市码
     */
    private String adCode;
    /**
     * 订单id
     */
    private String orderUuid;
    /**
     * 定制信息
     */
    private String typeStatus;
    /**
     * 弹窗提示节点
     */
    private String point;

    public String getAdCode() {
        return adCode;
    }

    public String getBusinessLine() {
        return businessLine;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public String getPoint() {
        return point;
    }

    public String getTypeStatus() {
        return typeStatus;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setBusinessLine(String businessLine) {
        this.businessLine = businessLine;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setTypeStatus(String typeStatus) {
        this.typeStatus = typeStatus;
    }

    public TripPointOrderEntity() {
    }

    /**
     * Arguments come in the order business line, order uuid, city code; mixing up the three
     * strings still compiles. point is not taken here and stays null until setPoint is called.
     */
    public TripPointOrderEntity(String businessLine, String orderUuid, String adCode, TripPointOrderTypeStatusEntity typeStatus) {
        this.businessLine = businessLine;
        this.orderUuid = orderUuid;
        this.adCode = adCode;
        // Unlike TripPointEntity, there is no null check here: the argument goes straight to
        // JsonUtils2 whatever its value.
        this.typeStatus = JsonUtils2.toJson(typeStatus);
    }
}
