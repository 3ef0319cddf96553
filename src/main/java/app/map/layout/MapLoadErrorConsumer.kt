/*
 * Error handler for the 500 ms locate timer in MapClickHandler. It runs the shared WorkPager
 * check, then consumes the throwable without rethrowing, so RxJava treats the error as handled.
 */
package app.map.layout

import io.reactivex.functions.Consumer

object MapLoadErrorConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        // Hand the pending handler a signal for modes "0".."4", otherwise drop it under the lock
        if (WorkPager.danIterator != null) {
            WorkPager.danIterator?.let {
                when (WorkPager.attributeString) {
                    "0", "1", "2", "3", "4" -> {
                        it.submit(arrayOf(1))
                    }
                    else -> {
                        synchronized(WorkPager.intent, {
                            WorkPager.danIterator = null
                        })
                    }
                }
            }
        }
        // A null throwable is accepted; its message is read and discarded.
        throwable?.message
    }
}
