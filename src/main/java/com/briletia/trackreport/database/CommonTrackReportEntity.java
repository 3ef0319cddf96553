package com.briletia.trackreport.database;

import androidx.annotation.Keep;

/** 轨迹数据上报时，需要转成该类发送 */
@Keep
public class CommonTrackReportEntity {

    /* dataType = 1: 轨迹上报; dataType = 2: 车辆状态上报;*/
    /**
     * 数据类型，1：轨迹上报
     */
    public int dataType;
    /* version = 1.0: 新轨迹上报格式;version = ""，代表旧轨迹上报格式;*/
    /**
     * 版本号
     */
    public String version;
    /* deviceType= 1： 表示乘客   deviceType= 2：表示司机  deviceType= 3：表示行程 */
    /**
     * 上报设备类型
     */
    public int deviceType;

    /**
     * 该字段暂时用不上
     */
    public String userId;
    /**
     * 车辆Vin码
     */
    public  String vin;
    /**
     * 上报消息类型
     */
    public String messageType;
    /**
     * 订单号
     */
    public long transId;
    /**
     * 上报的工艺点，已经使用JSON序列化
     */
    public String payload;


}
