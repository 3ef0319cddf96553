package app.booking.cache

import app.util2.PreferenceStore

/**
 * The app preferences holding the number picked for encrypted calls, under "local_mobile_" plus
 * the account mobile.
 */
object LocalMobileCache {
    @JvmField
    val store = PreferenceStore()
}
