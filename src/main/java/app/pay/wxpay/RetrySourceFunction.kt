/*
 * Has the shape RxJava's retryWhen expects: it takes the stream of errors and returns one that
 * emits, for each error, a timer that triggers a resubscription or an error that stops retrying.
 */
package app.pay.wxpay

import guard.GuardState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

open class RetrySourceFunction(totalCount: Int, interval: Int) : Function<Observable<Throwable>, ObservableSource<*>> {
        /**
         * Shared attempt counter; only ErrorRetryFunction increments it and nothing in these files
         * resets it, so a reused instance keeps counting from where it stopped.
         */
        var retryCount = 0

        override fun apply(observable: Observable<Throwable>): ObservableSource<*>? {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.onTrigger(1)
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }

            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.onTrigger(1)
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }

            // Passing this lets every error share the counter above.
            return observable.flatMap(ErrorRetryFunction(this))
        }
    }
