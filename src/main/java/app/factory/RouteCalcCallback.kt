/*
 * Passes one route calculation result to an Observable. A non-null LocationEvent is stamped with
 * the tag given at construction, emitted and completed; a null event ends the stream in an error.
 */
package app.factory

import app.callback.ResultCallback
import app.location.LocationEvent
import app.progress.ProgressState
import io.reactivex.ObservableEmitter

class RouteCalcCallback(
    repository: LocationRepository,
    private val tag: String,
    private val emitter: ObservableEmitter<Any>
) : ResultCallback<LocationEvent?> {

    override fun call(routeEvent: LocationEvent?) {
        // ProgressState is checked twice in a row; a mode outside "0" to "4" clears the listener,
        // so the second check then does nothing.
        if (ProgressState.listener != null) {
            when (ProgressState.mode) {
                "0", "1", "2", "3", "4" -> ProgressState.listener.onProgress(1)
                else -> synchronized(ProgressState.lock) { ProgressState.listener = null }
            }
        }
        if (ProgressState.listener != null) {
            when (ProgressState.mode) {
                "0", "1", "2", "3", "4" -> ProgressState.listener.onProgress(1)
                else -> synchronized(ProgressState.lock) { ProgressState.listener = null }
            }
        }
        // A null event becomes an error, which is only emitted while the emitter is not disposed.
        if (routeEvent != null) {
            // The tag overwrites any tag the event already carried.
            routeEvent.tag = tag
            emitter.onNext(routeEvent)
            emitter.onComplete()
        } else {
            if (!emitter.isDisposed) emitter.onError(Throwable("calculate Fail: "))
            // onComplete runs even when the emitter is disposed; after onError, RxJava ignores it.
            emitter.onComplete()
        }
    }
}
