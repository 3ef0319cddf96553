package app.callback

/**
 * Hands one result to the caller, e.g. true/false for a login check or the address found.
 */
fun interface ResultCallback<in T> {
    fun call(t: T)
}
