package app.address.listeners

/**
 * Reports one hit to the registered probe sink while the probe mode is one of "0".."4";
 * with any other mode the sink is detached.
 */
internal fun reportProbeHit() {
    // The sink is detached under the lock, so once the mode leaves "0".."4" no later call reports
    // a hit.
    if (Probes.State.sink != null) {
        when (Probes.State.mode) {
            "0", "1", "2", "3", "4" -> Probes.State.sink.hit(arrayOf(1))
            else -> synchronized(Probes.State.lock) {
                Probes.State.sink = null
            }
        }
    }
}
