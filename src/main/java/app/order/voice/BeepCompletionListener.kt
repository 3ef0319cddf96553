package app.order.voice

/**
 * Holder of the flag that the poster runnables raise once the poster image is set on its view.
 */
object BeepCompletionListener {
    object DialogResizer {
        @JvmField
        var enable = false
    }
}
