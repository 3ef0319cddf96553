package app.map.layout

import io.reactivex.functions.Consumer

/**
 * Error handler that drops the throwable, reading only its message.
 */
object MapResetErrorConsumer : Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        // Hand the pending handler a signal for modes "0".."4", otherwise drop it under the lock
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
        throwable?.message

    }
}
