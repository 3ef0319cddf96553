/*
 * Retry predicate for Flowable streams that hands each decision to shouldRetry with its hint and
 * limit.
 */
package app.net.callback

import io.reactivex.functions.BiPredicate

class FlowableRetryPredicate(
    val hint: String,
    val maxRetryCount: Int
) : BiPredicate<Int, Throwable> {
    override fun test(integer: Int, throwable: Throwable): Boolean {
        return shouldRetry(hint, maxRetryCount, integer, throwable)
    }
}
