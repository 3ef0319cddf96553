/*
 * Marked @Dao so Room generates this interface's implementation.
 */
package app.data.dao;

import androidx.room.Dao;

@Dao
public interface CacheDao {

}
