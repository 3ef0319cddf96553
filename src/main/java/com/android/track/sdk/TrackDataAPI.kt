/*
 * Folds a spm and positional extra strings into one property map and passes it to the map-based
 * track overload; login and logout do nothing here. The companion holds one shared tracker,
 * returned by instance(); startup and setDebugMode do nothing.
 */
package com.android.track.sdk

import android.content.Context
import f.b.d.track.AbstractTracker
import f.b.d.track.SdkTracker
import f.b.d.track.TrackClient
import f.b.d.track.TrackPlaceholder
import com.t3.common.annotation.KeepMember

open class TrackDataAPI : AbstractTracker() {

    override fun track(eventId: String, spm: String, vararg properties: String?) {
        // Nulls and empty strings are skipped but keep their index: track("e", "a.b", null, "x")
        // sends {spm=a.b, ext1=x}.
        track(eventId, mutableMapOf("spm" to spm).also {
            properties.forEachIndexed { index, s ->
                if (!s.isNullOrEmpty()) {
                    it["ext$index"] = s
                }
            }
        })
    }

    override fun login(loginId: String?) {

    }

    override fun logout() {
    }

    companion object {
        private val tracker = SdkTracker()

        /**
         * Every call returns the same shared object.
         */
        @KeepMember
        @JvmStatic
        fun instance(): TrackDataAPI = tracker

        /** Nothing to start: the shared tracker above is created with the class. */
        @JvmStatic
        fun startup(context: Context, options: TrackPlaceholder) {
        }

        @JvmStatic
        fun setDebugMode(debug: Boolean) {
        }
    }

}
