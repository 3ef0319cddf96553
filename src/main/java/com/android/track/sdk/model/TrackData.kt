/*
 * Upload payload: shared common fields plus a batch of stored entries.
 */
package com.android.track.sdk.model

import androidx.annotation.Keep
import com.android.track.sdk.db.entries.TrackEntry

@Keep
data class TrackData(
    val common: Map<String, Any>,
    val dataList: List<TrackEntry>
)
