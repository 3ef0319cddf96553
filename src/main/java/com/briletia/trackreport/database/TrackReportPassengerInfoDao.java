package com.briletia.trackreport.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface TrackReportPassengerInfoDao {

    /**
     * The points stored for the passenger uuid, oldest first. The repository names the argument vin,
     * but the passenger points carry only the uuid.
     */
    @Query("SELECT * FROM TrackReportPassengerInfoEntity WHERE uuid == :uuid ORDER BY locatetime")
    Flowable<List<TrackReportPassengerInfoEntity>> loadTrackReportPassengerInfos(String uuid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTrackReportPassengerInfos(List<TrackReportPassengerInfoEntity> infos);

    @Query("DELETE FROM TrackReportPassengerInfoEntity WHERE transId == :transId")
    void deleteTrackReportPassengerInfo(long transId);

}
