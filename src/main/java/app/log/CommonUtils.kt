package app.log

import guard.GuardState

/**
 * Entry check of the home router services.
 */
object CommonUtils {
    /**
     * Reports to the guard callback in modes "0".."4"; any other mode drops the callback.
     */
    @JvmStatic
    fun hideDialog() {
        GuardState.notifyOrReset(1)
    }
}
