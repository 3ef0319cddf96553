package app.util2

/**
 * Told once an animation or wait has ended; the value says whether it ran to its end.
 */
fun interface AnimationEndListener {
    fun call(finished: Boolean)
}
