package com.briletia.trackreport.database;

import androidx.annotation.Keep;

/* 新的轨迹上报实体 */
@Keep
public class NewTrackReportEntity {
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 方向角 0-360
     */
    public float direction;
    /**
     * 车辆速度,单位米/秒
     */
    public float speed;
    /**
     * 当前位置总精度，单位米
     */
    public float accuracy;
    /**
     * 海拔高度,单位米
     */
    public float altitude;
    /**
     * 精确到毫秒的时间,格式yyyyMMddHHmmss
     */
    public long locatetime;
    /**
     * //位置提供者类型 参考：com.briletia.lib.map.manager.ManualLocationType
     */
    public int locType;
    /**
     * //坐标系 GPS=1,WGS84=2,高德=3,百度=4
     */
    public int coordsys;
    /**
     * 轨迹点相对路线的状态
     */
    public int routeStatus;
}
