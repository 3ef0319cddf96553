/*
 * Contract for tracking clients: login with an optional id, logout, and event tracking with vararg
 * properties.
 */
package f.b.d.track

import com.t3.common.annotation.KeepMember

/**
 * @describe 埋点Tracker
 */
abstract interface TrackClient {

    fun login(loginId: String?)

    fun logout()

    @KeepMember
    fun track(eventId: String, spm: String, vararg properties: String?)

}
