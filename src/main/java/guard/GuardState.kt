package guard

/**
 * The shared hook state that code checks before running: a handler is passed its code only in
 * modes "0".."4", any other mode drops it under [lock]. Also the type of the guard handlers that
 * [PendingRequestHolder] keeps.
 *
 * The handler fields start as [GuardCallback.NONE] so that they keep Java's platform type: callers
 * null-check them and then call them directly.
 */
interface GuardState : GuardCallback {
    companion object {
        private val MODES = listOf("0", "1", "2", "3", "4")

        val lock = Any()
        val LOCK get() = lock

        val mode: String? = null
        val state: String? = null
        val status: String? = null
        val level: String? = null
        val stateCode: String? = null
        val guardType: String? = null
        val INITIAL_FLAG: String? = null

        var callback = GuardCallback.NONE
        var handler = GuardCallback.NONE
        var listener = GuardCallback.NONE
        var tracker = GuardCallback.NONE
        var reporter = GuardCallback.NONE
        var probe = GuardCallback.NONE
        var monitor = GuardCallback.NONE
        var hook = GuardCallback.NONE
        var guard = GuardCallback.NONE
        var pending = GuardCallback.NONE
        var pendingRequest = GuardCallback.NONE
        var current = GuardCallback.NONE
        var checker = GuardCallback.NONE
        var sink = GuardCallback.NONE
        var receiver = GuardCallback.NONE
        var observer = GuardCallback.NONE
        var session = GuardCallback.NONE
        var active = GuardCallback.NONE
        var task = GuardCallback.NONE
        var tracer = GuardCallback.NONE

        /** Reports [code] to the callback in modes "0".."4"; any other mode drops the callback. */
        fun notifyOrReset(code: Int) {
            val cb = callback ?: return
            if (mode in MODES) cb.report(code) else synchronized(lock) { callback = null }
        }

        fun guardIfNeeded() = notifyOrReset(1)

        fun runIfInitialized() = notifyOrReset(1)

        fun riseCall() = notifyOrReset(1)
    }
}
