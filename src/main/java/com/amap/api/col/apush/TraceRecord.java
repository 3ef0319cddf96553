/*
 * Holds one trace entry: order, vehicle and location, each stored as the clone of a non-null
 * argument or as null, plus a millisecond time. LocTraceManager fills these for location and order
 * records before handing them to its dispatcher.
 */
package com.amap.api.col.apush;

import com.amap.api.location.AMapLocation;
import com.amap.api.trace.model.OrderInfo;
import com.amap.api.trace.model.VehicleInfo;

/**
 * 轨迹数据实体记录。
 */
public final class TraceRecord {

    private OrderInfo orderInfo;
    private VehicleInfo vehicleInfo;
    private AMapLocation location;
    /**
     * Stays 0 for any record whose creator never calls setTime.
     */
    private long time = 0;

    /**
     * 获取订单信息。
     * 
     * @return 订单信息
     */
    public OrderInfo getOrderInfo() {
        return this.orderInfo;
    }

    /**
     * 获取车辆信息。
     * 
     * @return 车辆信息
     */
    public VehicleInfo getVehicleInfo() {
        return this.vehicleInfo;
    }

    /**
     * 获取位置信息。
     * 
     * @return 位置信息
     */
    public AMapLocation getLocation() {
        return this.location;
    }

    /**
     * 获取时间。
     * 
     * @return 毫秒时间
     */
    public long getTime() {
        return this.time;
    }

    /**
     * 设置订单信息。
     * 
     * @param orderInfo 订单信息
     */
    public void setOrderInfo(OrderInfo orderInfo) {
        // A null argument clears the field instead of calling clone on it; the vehicle and
        // location setters follow the same rule.
        if (orderInfo != null) {
            this.orderInfo = orderInfo.clone();
        } else {
            this.orderInfo = null;
        }
    }

    /**
     * 设置车辆信息。
     * 
     * @param vehicleInfo 车辆信息
     */
    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        if (vehicleInfo != null) {
            this.vehicleInfo = vehicleInfo.clone();
        } else {
            this.vehicleInfo = null;
        }
    }

    /**
     * 设置位置信息。
     * 
     * @param location 位置信息
     */
    public void setLocation(AMapLocation location) {
        if (location != null) {
            this.location = location.clone();
        } else {
            this.location = null;
        }
    }

    /**
     * 设置毫秒时间。
     * 
     * @param time 毫秒时间
     */
    public void setTime(long time) {
        this.time = time;
    }

}
