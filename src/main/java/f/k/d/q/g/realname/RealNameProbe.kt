package f.k.d.q.g.realname

import probe.Probe

/**
 * Reports to the registered probe listener while its mode is one of "0" to "4";
 * in any other mode the listener is dropped.
 */
internal fun notifyProbe() {
    if (Probe.listener != null) {
        // Only modes "0" to "4" deliver an event, and they return before the listener is cleared.
        when (Probe.mode) {
            "0", "1", "2", "3", "4" -> {
                Probe.listener!!.onEvent(arrayOf(1))
                return
            }
        }
        // Clearing happens under the probe lock, so later calls skip the listener entirely.
        synchronized(Probe.lock) {
            Probe.listener = null
        }
    }
}
