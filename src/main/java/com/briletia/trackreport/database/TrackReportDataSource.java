/*
 * Declares the cache operations for passenger and driver track points. Each load streams the
 * points stored for one vin, inserts and deletes take lists, and one extra driver delete clears
 * every point for a vin.
 */
package com.briletia.trackreport.database;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 乘客与司机轨迹点缓存的数据源
 */
public interface TrackReportDataSource {

    Flowable<List<TrackReportPassengerInfoEntity>> loadTrackReportPassengerInfos(String vin); //获取本地缓存的乘客轨迹

    void insertTrackReportPassengerInfos(List<TrackReportPassengerInfoEntity> infos);  //保存乘客轨迹点

    void deleteTrackReportPassengerInfos(List<TrackReportPassengerInfoEntity> infos);

    Flowable<List<TrackReportDriverInfoEntity>> loadTrackReportDriverInfos(String vin); //获取司机轨迹点

    void insertTrackReportDriverInfos(List<TrackReportDriverInfoEntity> infos);

    void deleteTrackReportDriverInfos(List<TrackReportDriverInfoEntity> infos);

    void deleteTrackReportDriverInfos(String vin);

}
