/*
 * Room DAO interface that declares no query methods.
 */
package app.order.cache;

import androidx.room.Dao;

@Dao
public interface OrderCarIconDao {

}
