/*
 * Abstract TrackClient base: subclasses must supply the vararg track, while the added map-based
 * track overload has an empty body.
 */
package f.b.d.track

import com.t3.common.annotation.KeepMember

abstract class AbstractTracker : TrackClient {

    private val propertyOverflow = HashMap<String, Any>()

    @KeepMember
    abstract override fun track(eventId: String, spm: String, vararg properties: String?)

    @KeepMember
    fun track(eventId: String, properties: Map<String, Any>) {

    }
}
