/*
 * Defines the Room database behind saved favorite and history addresses, with one DAO per entity
 * and LocalCacheBase as the type converter for entity fields. getInstance builds one app-wide
 * instance lazily under a class lock and registers the two hand-written schema migrations. It
 * falls back to rebuilding the tables when no migration chain reaches the declared version. Each
 * migration only adds nullable columns to the favorites and histories tables.
 */
package com.briletia.passenger.module.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.LocalCacheBase
import app.database.LocalDataDao
import app.database.SmartHistoryDao
import com.briletia.passenger.module.entity.FavoriteEntity
import com.briletia.passenger.module.entity.HistoryEntity
import guard.GuardState

/**
 * Bumping the version needs a matching Migration for each step from every older schema still
 * installed; a schema with no path to the current version is dropped and its tables made anew.
 */
@Database(entities = [FavoriteEntity::class, HistoryEntity::class], version = 7, exportSchema = false)
@TypeConverters(LocalCacheBase::class)
abstract class AddressDatabase : RoomDatabase() {
    abstract fun favoriteDao(): LocalDataDao

    abstract fun historyDao(): SmartHistoryDao

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees an instance fully published by
         * another thread.
         */
        @Volatile
        var instance: AddressDatabase? = null

        /** The app-wide database, built on first use. */
        @JvmStatic
        fun getInstance(context: Context): AddressDatabase {
            // Double-checked: the unlocked read serves the common case, and the second check
            // inside the lock stops two threads racing on first use from each building a database.
            return instance ?: synchronized(AddressDatabase::class.java) {
                // applicationContext keeps the long-lived singleton from holding an Activity; Room
                // applies migrations when it first opens the file, not at build().
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AddressDatabase::class.java, "AddressDatabase.db"
                ).addMigrations(MIGRATION_1_2, MIGRATION_2_3).fallbackToDestructiveMigration().build().also { instance = it }
            }
        }

        /**
         * Adds isFromMapPoint and cityCode to both tables; with no NOT NULL or DEFAULT clause,
         * existing rows get NULL in the new columns.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // guard check: record for known modes, otherwise clear the tracker
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.tracker = null
                        }
                    }
                }

                //修改收藏列表数据库
                database.execSQL("ALTER TABLE favorites  ADD COLUMN isFromMapPoint INTEGER  ")
                database.execSQL("ALTER TABLE favorites  ADD COLUMN cityCode TEXT  ")
                //修改历史列表数据库
                database.execSQL("ALTER TABLE histories  ADD COLUMN isFromMapPoint INTEGER ")
                database.execSQL("ALTER TABLE histories  ADD COLUMN cityCode TEXT ")
            }
        }

        /**
         * Room runs these migrations only as links in a chain from the stored version to version
         * 7; any start version the chain cannot carry that far is rebuilt empty instead.
         */
        private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // guard check: record for known modes, otherwise clear the tracker
                if (GuardState.tracker != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.tracker = null
                        }
                    }
                }
                // addrtype is added to both tables, again as a nullable INTEGER, so existing rows
                // hold NULL there.
                database.execSQL("ALTER TABLE histories  ADD COLUMN addrtype INTEGER  ")
                database.execSQL("ALTER TABLE favorites  ADD COLUMN addrtype INTEGER  ")
            }
        }
    }
}
