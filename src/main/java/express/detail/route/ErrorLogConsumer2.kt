package express.detail.route

import io.reactivex.functions.Consumer

/**
 * Error sink for Rx streams. The error is printed with its stack trace.
 */
object ErrorLogConsumer2 : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // Report to the probe listener in modes 0-4, otherwise detach it
        if (RouteProbe.State.listener != null) {
            when (RouteProbe.State.mode) {
                "0", "1", "2", "3", "4" -> RouteProbe.State.listener!!.onHit(arrayOf(1))
                else -> synchronized(RouteProbe.State.lock) { RouteProbe.State.listener = null }
            }
        }
        throwable?.printStackTrace()
    }

}
