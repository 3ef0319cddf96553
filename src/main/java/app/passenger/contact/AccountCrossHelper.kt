package app.passenger.contact

import guard.GuardCallback

/**
 * Hook the contact page calls each time it is shown again, in the same form as the guard state
 * holders: a set callback is passed its code while the mode is "0" to "4", any other mode drops it
 * under the lock. Nothing sets a callback.
 */
object AccountCrossHelper {
    @JvmField
    val lock = Any()

    @JvmField
    var mode: String? = null

    @JvmField
    var callback: GuardCallback? = null

    @JvmStatic
    fun supportAccountCross() {
        if (callback != null) {
            when (mode) {
                "0", "1", "2", "3", "4" -> callback!!.supportAccountCross(1)
                else -> synchronized(lock) {
                    callback = null
                }
            }
        }
    }
}
