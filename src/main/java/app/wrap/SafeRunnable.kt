/*
 * Runnable wrapper that runs the GuardState check, then the wrapped runnable, silently dropping
 * any RuntimeException; Errors still propagate.
 */
package app.wrap

import guard.GuardState

class SafeRunnable(@JvmField val runnable: Runnable) : Runnable {
    override fun run() {
        GuardState.callback?.apply {
            val mode = GuardState.mode
            if (mode != null && mode in listOf("0", "1", "2", "3", "4")) {
                report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        try {
            runnable.run()
        } catch (e: RuntimeException) {
            //忽略
        }
    }
}
