package app.callback2

/**
 * The config and settings dictionaries as JSON text, which ServiceRouter parses into its maps on
 * first use. Empty until stored.
 */
object AppSettings {
    @JvmField
    var configJson: String = ""

    @JvmField
    var settingsJson: String = ""
}
