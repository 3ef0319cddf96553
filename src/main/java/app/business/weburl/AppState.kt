package app.business.weburl

import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

object AppState {
    @JvmField
    var ready = false

    /**
     * Starts true while every other flag starts false.
     */
    @JvmField
    var defaultsApplied = true

    @JvmField
    var locating = false

    @JvmField
    var visible = false

    @JvmField
    var dirty = false

    @JvmField
    var polling: Boolean = false

    @JvmField
    var tracking: Boolean = false

    @JvmField
    var enabled: Boolean = false

    @JvmField
    var address: AddressEntity? = null

    /** Set when the order detail page is closing. */
    @JvmField
    var closing: Boolean = false

    /** Set while a trip change waits for the driver's confirmation. */
    @JvmField
    var waitDriverConfirm: Boolean = false

    // Notifies the guard callback for the known modes, otherwise detaches it.
    private fun checkGuard() {
        val callback = GuardState.callback ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> callback.onEvent(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }

    @JvmStatic
    fun isReady(): Boolean {
        checkGuard()
        return ready
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        checkGuard()
        return enabled
    }

    @JvmStatic
    fun isVisible(): Boolean {
        checkGuard()
        return visible
    }
}
