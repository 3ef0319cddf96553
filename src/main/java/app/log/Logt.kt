package app.log

/**
 * Short logger used by the chat module; writes debug lines like logDefault.
 */
object Logt {
    @JvmStatic
    fun d(tag: String?, msg: String?) = logDefault(tag, msg)
}
