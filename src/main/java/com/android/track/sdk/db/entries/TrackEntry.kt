/*
 * One stored tracking event, kept as a row in track_entry.
 */
package com.android.track.sdk.db.entries

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.common.DeviceInfo
import java.util.UUID

@Keep
@Entity(tableName = "track_entry")
data class TrackEntry(
    val event: String = "",
    val properties: String,
    val spm: String = "",
    val time: Long = System.currentTimeMillis()
) {
    /**
     * id, session and device are outside the constructor, so equals, hashCode and copy ignore
     * them; an id of 0 lets Room assign one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id = 0
    /**
     * Each new instance draws its own random UUID unless it is reassigned.
     */
    var session = UUID.randomUUID().toString()
    var device = DeviceInfo.getDeviceId()
}
