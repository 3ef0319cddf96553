/*
 * Room database holding the TripPointEntity and TripPointOrderEntity tables. Room generates the
 * subclass that implements the two DAO getters. exportSchema is false, so Room writes no schema
 * file for version 2.
 */
package com.briletia.passenger.business.reminds.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.briletia.passenger.business.reminds.entity.TripPointEntity;
import com.briletia.passenger.business.reminds.entity.TripPointOrderEntity;

import app.data.dao.CacheDao;
import app.data.dao.SettingsDao;

/**
 * Raising version means opening an existing file needs a migration or destructive fallback set on
 * the builder, otherwise Room throws.
 */
@Database(entities = {TripPointEntity.class, TripPointOrderEntity.class}, version = 2, exportSchema = false)
public abstract class TripPointDatabase extends RoomDatabase {

    // Volatile so a database assigned on one thread is seen by others; nothing in this class sets
    // it.
    public static volatile TripPointDatabase instance;

    public abstract CacheDao tripPointDao();

    public abstract SettingsDao tripPointOrderDao();
}
