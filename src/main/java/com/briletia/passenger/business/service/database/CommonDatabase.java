/*
 * Room database at version 1 with tables for DrivingInfoEntity and OrderBaseInfoEntity.
 * exportSchema is false, so Room writes no schema file for it.
 */
package com.briletia.passenger.business.service.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.briletia.passenger.baselib.data.entity.DrivingInfoEntity;

import app.order.entity.OrderBaseInfoEntity;

@Database(entities = {
        DrivingInfoEntity.class,
        OrderBaseInfoEntity.class
},exportSchema = false,version = 1)
public abstract class CommonDatabase extends RoomDatabase {
}
