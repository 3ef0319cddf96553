package app.database;

import android.text.TextUtils;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.callback2.ServiceRouter;
import com.briletia.passenger.module.entity.HistoryEntity;

import java.util.List;

/**
 * Room DAO of the address search history (table histories), keyed by the user's mobile.
 */
@Dao
public interface SmartHistoryDao {

    /** Saves one history row; a row with the same id is replaced. Returns the row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(HistoryEntity entity);

    /** The current user's history rows in the given city (amap city code), newest first. */
    @Query("SELECT * FROM histories WHERE mobile == :mobile AND cityCode == :cityCode ORDER BY time DESC")
    List<HistoryEntity> queryByCity(String mobile, String cityCode);

    /** The logged-in user's rows in the given city; without a login the rows saved as "10101". */
    @Query("DELETE FROM Histories WHERE mobile == :mobile AND addressTitle == :addressTitle")
    void deleteHistory(String mobile, String addressTitle);

    default List<HistoryEntity> queryByCity(String cityCode) {
        String mobile = ServiceRouter.getUserMobile();
        return queryByCity(TextUtils.isEmpty(mobile) ? "10101" : mobile, cityCode);
    }
}
