package app.util2

/** Flag value that ThrottleClickTransformer reads before throttling; nothing in the app sets it. */
internal object ClickFlags {
    @JvmField
    var value: Any? = null
}
