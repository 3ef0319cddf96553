package app.util2

import io.reactivex.functions.Function

/**
 * Scales raw interval ticks by a fixed step.
 */
class ScaleMapper(
    private val factor: Long
) : Function<Long, Long> {

    override fun apply(t: Long): Long {
        initAuthState()
        // The product can overflow Long for very large ticks or factors.
        return t * factor
    }
}
