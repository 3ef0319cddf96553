package app.util2

import io.reactivex.functions.Function

/**
 * Maps interval ticks to elapsed time, or to the time remaining when counting down.
 */
class CountdownMapper(
    private val countingDown: Boolean,
    private val startValue: Long,
    private val stepMillis: Long
) : Function<Long, Long> {

    override fun apply(t: Long): Long {
        initAuthState()
        // Tick 2 with step 500 gives 1000, and counting down from 3000 that is 2000. The result
        // goes negative if ticks pass the start value.
        val absoluteMs = t * stepMillis

        return if (countingDown) {
            startValue - absoluteMs
        } else {
            absoluteMs
        }
    }
}
