/*
 * Implements TrackReportDataSource over two Room DAOs. Passenger calls and driver inserts and
 * loads go straight to the DAO on the caller's thread, which must not be the main thread for
 * writes. The two driver deletes are each wrapped in a
 * Flowable.just(...).observeOn(Schedulers.io()).map(...) chain built on this repository and
 * started with subscribe(), so they return before any row is removed. The synchronous inserts and
 * the passenger delete ignore a null list.
 */
package com.briletia.trackreport.database;

import app.track.report.function.DialogResizer;
import app.track.report.function.BottomSheetResizer;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/** 轨迹上报数据处理中心 */
public class TrackReportDataBaseRepository implements TrackReportDataSource {

    private final TrackReportPassengerInfoDao mPassengerInfoDao;

    private final TrackReportDriverInfoDao mDriverInfoDao;

    public TrackReportDataBaseRepository(TrackReportPassengerInfoDao passengerInfoDao, TrackReportDriverInfoDao driverInfoDao) {

        mPassengerInfoDao = passengerInfoDao;

        mDriverInfoDao = driverInfoDao;

    }

    @Override
    public Flowable<List<TrackReportPassengerInfoEntity>> loadTrackReportPassengerInfos(String vin) {
        return mPassengerInfoDao.loadTrackReportPassengerInfos(vin);
    }

    @Override
    public void insertTrackReportPassengerInfos(List<TrackReportPassengerInfoEntity> infos) {
        if (infos != null) {
            mPassengerInfoDao.insertTrackReportPassengerInfos(infos);
        }
    }

    @Override
    public void deleteTrackReportPassengerInfos(List<TrackReportPassengerInfoEntity> infos) {
        if (infos != null) {
            // This deletes by transId rather than by row id, so every passenger row sharing an
            // entity's transId is removed, not only that entity. A list holding three points of
            // one order runs the same delete three times, and the later two remove nothing.
            for (TrackReportPassengerInfoEntity entity : infos) {
                mPassengerInfoDao.deleteTrackReportPassengerInfo(entity.transId);
            }
        }
    }

    @Override
    public Flowable<List<TrackReportDriverInfoEntity>> loadTrackReportDriverInfos(String vin) {
        return mDriverInfoDao.loadTrackReportDriverInfo(vin);
    }

    @Override
    public void insertTrackReportDriverInfos(List<TrackReportDriverInfoEntity> infos) {
        if (infos != null) {
            mDriverInfoDao.insertTrackReportDriverInfos(infos);
        }
    }

    @Override
    public void deleteTrackReportDriverInfos(List<TrackReportDriverInfoEntity> infos) {
        Flowable.just(infos).observeOn(Schedulers.io()).map(new BottomSheetResizer(this)).subscribe();
    }

    @Override
    public void deleteTrackReportDriverInfos(String vin) {
        Flowable.just(vin).observeOn(Schedulers.io()).map(new DialogResizer(this)).subscribe();
    }

    /**
     * Deletes every driver row whose vin equals the argument and always answers true. A null vin
     * matches no rows, because SQL's == never holds against NULL.
     */
    public Boolean deleteDriverInfosByVin(String vin) {
        this.mDriverInfoDao.deleteTrackReportDriverInfos(vin);
        return Boolean.valueOf(true);
    }

    /**
     * Each transId is deleted across all vins, and the method answers true even when nothing
     * matched.
     */
    public Boolean deleteDriverInfosByTransIds(List<TrackReportDriverInfoEntity> infos) {
        for (TrackReportDriverInfoEntity item : infos) {
            this.mDriverInfoDao.deleteTrackReportDriverInfo(item.transId);
        }

        return Boolean.valueOf(true);
    }


}
