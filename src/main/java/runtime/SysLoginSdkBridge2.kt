package runtime

import guard.GuardState

/**
 * Guard hook called at the start of the destination page's input callbacks: reports while the
 * guard mode is one of "0" to "4", otherwise clears the callback under GuardState.lock.
 */
object SysLoginSdkBridge2 {
    @JvmStatic
    fun AnimationHandler() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }
}
