/*
 * Room database holding two entity tables. It exposes two DAO accessors and keeps a shared
 * instance slot. Raising version beyond 2 needs a migration or a destructive fallback wherever the
 * database is built. exportSchema=false means no schema file is written.
 */
package com.briletia.passenger.map.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.order.cache.CarIconDao;
import app.order.cache.EmptyHolder;
import app.order.cache.MapCustomSpotEntity;
import app.order.cache.OrderCarIconDao;
import app.order.cache.OrderCarIconEntity;

@TypeConverters(EmptyHolder.class)
@Database(entities = {OrderCarIconEntity.class,MapCustomSpotEntity.class},version = 2,exportSchema = false)
public abstract class MapDatabase extends RoomDatabase {
    // Room generates the body of each abstract accessor. The return types are OrderCarIconDao and
    // CarIconDao, as declared.
    public abstract OrderCarIconDao getAreaDao();

    public abstract CarIconDao getBlockDao();

    // Volatile, so once one thread stores a built database here, other threads see the complete
    // reference.
    public static volatile MapDatabase instance;
}
