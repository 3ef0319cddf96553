package app.brivitia.dialog

/**
 * Reports to the sampling sink while its mode is one of the known codes "0".."4";
 * for any other mode (or none) the sink is dropped under its lock.
 */
internal fun pingSampler() {
    // With no sink installed the call returns at once and the mode is never read.
    val sink = SamplingSwitch.State.sink ?: return
    when (SamplingSwitch.State.mode) {
        "0", "1", "2", "3", "4" -> sink.report(arrayOf(1))
        else -> synchronized(SamplingSwitch.State.lock) {
            SamplingSwitch.State.sink = null
        }
    }
}
