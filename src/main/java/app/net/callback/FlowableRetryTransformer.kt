/*
 * Applies FlowableRetryPredicate through Flowable.retry, resubscribing the upstream after failures
 * that shouldRetry accepts, up to maxRetryCount times.
 */
package app.net.callback

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

class FlowableRetryTransformer(
    val hint: String,
    val maxRetryCount: Int
) : FlowableTransformer<Any, Any> {
    override fun apply(flowable: Flowable<Any>): Publisher<Any> {
        return flowable.retry(FlowableRetryPredicate(hint, maxRetryCount))
    }
}
