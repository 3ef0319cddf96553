package app.ui.decoration

import probe.Probe

// Reports a hit to the installed probe sink while the mode is "0".."4"; otherwise detaches the sink.
internal fun hitProbe() {
    // Mode is checked only while a sink is installed; once detached, later calls do nothing.
    if (Probe.sink != null) {
        when (Probe.mode) {
            "0", "1", "2", "3", "4" -> {
                Probe.sink.hit(arrayOf(1))
                return
            }
        }
        synchronized(Probe.lock) {
            Probe.sink = null
        }
    }
}
