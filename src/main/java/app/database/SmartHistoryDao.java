package app.database;

import androidx.room.Dao;

/**
 * Room DAO with no queries.
 */
@Dao
public interface SmartHistoryDao {
}
