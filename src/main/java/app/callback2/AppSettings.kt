package app.callback2

/**
 * The config and settings dictionaries as JSON text, which ServiceRouter parses into its maps on
 * first use. The config is the config centre's business switches (switchInfo), which
 * AppBusinessCenter stores in SwitchConfig; empty until the config centre has answered.
 */
object AppSettings {
    @JvmStatic
    val configJson: String
        get() = SwitchConfig.switchInfo

    @JvmField
    var settingsJson: String = ""
}
