/*
 * Room database over the single track_entry table, schema version 1, schema not exported.
 */
package com.android.track.sdk.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.android.track.sdk.db.entries.TrackEntry

@Database(entities = [TrackEntry::class], version = 1, exportSchema = false)
abstract class TrackDatabase : RoomDatabase() {

}
