package com.android.track.sdk

import app.core.track.client.CloseClickListener
import app.core.track.client.TrackClient
import app.core.track.client.TrackDataClient
import com.t3.common.annotation.KeepMember

open class TrackDataAPI : TrackDataClient() {

    override fun track(eventId: String, spm: String, vararg properties: String) {
        // Positional extras become "ext0", "ext1"… by argument index; empty values are skipped but
        // keep their slot, so ("a","","c") yields ext0 and ext2.
        track(eventId, mutableMapOf("spm" to spm).also {
            properties.forEachIndexed { index, s ->
                if (!s.isNullOrEmpty()) {
                    it["ext$index"] = s
                }
            }
        })
    }

    override fun login(loginId: String) {

    }

    override fun logout() {
    }

    companion object {
        /**
         * Single shared tracker returned by instance(); login and logout are no-ops here.
         */
        private val tracker = CloseClickListener()

        @KeepMember
        @JvmStatic
        fun instance(): TrackClient = tracker
    }

}
