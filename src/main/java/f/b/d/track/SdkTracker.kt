/*
 * Subclass of the SDK's TrackDataAPI whose login, logout and vararg track overrides all have empty
 * bodies.
 */
package f.b.d.track

import com.android.track.sdk.TrackDataAPI

class SdkTracker : TrackDataAPI() {

    override fun login(loginId: String?) {
    }

    override fun logout() {
    }

    override fun track(eventId: String, spm: String, vararg properties: String?) {
    }
}
