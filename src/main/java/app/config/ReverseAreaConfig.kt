package app.config

/**
 * Switch of the reverse (no pick-up) areas on the home map; while it is on, a reverse area at the
 * map centre wins over a custom pick-up area.
 */
object ReverseAreaConfig {
    @JvmField
    var enabled = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled
}
