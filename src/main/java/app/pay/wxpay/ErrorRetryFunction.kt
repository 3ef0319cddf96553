/*
 * Maps each error from a retry stream to either a one-second delay or a final error, and counts
 * attempts in retryCount on the RetrySourceFunction it was built with.
 */
package app.pay.wxpay

import guard.GuardState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class ErrorRetryFunction(val retrySource: RetrySourceFunction) : Function<Throwable, ObservableSource<*>> {
        override fun apply(throwable: Throwable): ObservableSource<*>? {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback?.onTrigger(1)
                        // 4 * 3 + 2 is 14, so calls 1 to 14 get a 1000 ms timer and the 15th call
                        // gets the throwable back, which ends retrying.
                        return if (++retrySource.retryCount <= 4 * 3 + 2) Observable.timer(1000, TimeUnit.MILLISECONDS) else Observable.error<Any>(throwable)
                    }
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // Only one of the two returns runs per call, so each call adds exactly one to
            // retryCount.
            return if (++retrySource.retryCount <= 4 * 3 + 2) Observable.timer(1000, TimeUnit.MILLISECONDS) else Observable.error<Any>(throwable)
        }
    }
