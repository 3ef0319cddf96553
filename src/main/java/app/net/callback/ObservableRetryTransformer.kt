/*
 * Applies ObservableRetryPredicate through Observable.retry, resubscribing the upstream after
 * failures that shouldRetry accepts, up to maxRetryCount times.
 */
package app.net.callback

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ObservableRetryTransformer(
    val hint: String,
    val maxRetryCount: Int
) : ObservableTransformer<Any, Any> {
    override fun apply(observable: Observable<Any>): ObservableSource<Any> {
        return observable.retry(ObservableRetryPredicate(hint, maxRetryCount))
    }
}
