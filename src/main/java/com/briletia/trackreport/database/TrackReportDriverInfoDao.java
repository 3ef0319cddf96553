/*
 * Declares the driver-point queries: a capped, newest-first load per vin, a batch insert that
 * replaces rows with the same id, and deletes by vin or by transId.
 */
package com.briletia.trackreport.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface TrackReportDriverInfoDao {

    @Query("SELECT * FROM TrackReportDriverInfoEntity WHERE vin == :vin ORDER BY locatetime DESC LIMIT 1900")
    Flowable<List<TrackReportDriverInfoEntity>> loadTrackReportDriverInfo(String vin);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTrackReportDriverInfos(List<TrackReportDriverInfoEntity> infos);  //插入轨迹点

    @Query("DELETE FROM TrackReportDriverInfoEntity WHERE vin == :vin")
    void deleteTrackReportDriverInfos(String vin);

    /**
     * Matches by transId alone across all vins. Driver points are noted as carrying transId 0, so
     * passing 0 removes every such point.
     */
    @Query("DELETE FROM TrackReportDriverInfoEntity WHERE transId == :transId")
    void deleteTrackReportDriverInfo(long transId);

}
