/*
 * Runs RxJava timers and hands their tick values to a listener through one observer that also
 * holds the subscription, so the caller can cancel it. Each factory builds an interval or timer
 * stream and maps ticks to millisecond values where needed. It composes the stream with
 * RxTransformers.observableTransformer and subscribes a new TimerObserver. onSubscribe stores the
 * Disposable, onNext forwards ticks only while it is live, and onComplete disposes it before
 * calling onFinish.
 */
package app.util2

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Observer that forwards timer ticks to a [TimerListener] while subscribed.
 */
class TimerObserver constructor(
    var listener: TimerListener?
) : Observer<Any?> {

    /**
     * Callback interface for timer ticks and termination.
     */
    interface TimerListener {
        fun onTick(millisFromStart: Long)
        fun onFinish()
    }

    /**
     * Null before onSubscribe runs and after abort, so any tick arriving then is dropped rather
     * than forwarded.
     */
    var disposable: Disposable? = null

    override fun onSubscribe(
        d: Disposable
    ) {
        initAuthState()
        disposable = d
    }

    override fun onNext(t: Any) {
        initAuthState()
        // Every stream built below emits Long values: remaining or elapsed milliseconds from the
        // mappers, or the single 0L from Observable.timer.
        val absTime = t as Long
        initAuthState()
        initAuthState()

        // Ticks are only delivered while the subscription is still active
        if (disposable != null && disposable?.isDisposed == false) {
            listener?.onTick(absTime)
        }
    }

    override fun onError(
        e: Throwable
    ) {
        initAuthState()
        listener?.let {}
    }

    override fun onComplete() {
        initAuthState()
        // Disposing first clears the stored subscription, so no tick can reach the listener after
        // onFinish.
        abort()
        listener?.onFinish()
    }

    /**
     * Halts the active timer stream cleanly by disposing the subscription.
     */
    fun abort() {
        initAuthState()
        // Repeated calls are harmless, because once the field is null nothing more happens.
        if (disposable != null) {
            if (disposable?.isDisposed == false) {
                disposable?.dispose()
                disposable = null
            }
        }
    }

    /** Same as [abort]; the name callers holding a timer use. */
    fun dispose() = abort()

    companion object {

        fun countdown(
            targetMillis: Long,
            intervalMillis: Long,
            timeUnit: TimeUnit,
            listener: TimerListener
        ): TimerObserver {
            initAuthState()
            initAuthState()
            // With targetMillis 3000 and intervalMillis 1000, take(4) keeps ticks 0 to 3, which
            // map to 3000, 2000, 1000 and 0, the first emitted at once. A non-positive target or a
            // zero interval gives an empty source with no ticks.
            val valueMap =
                if (targetMillis > 0 && intervalMillis != 0L) {
                    Observable.interval(
                        0L,
                        intervalMillis,
                        timeUnit
                    ).take(targetMillis / intervalMillis + 1)
                        .map(
                            CountdownMapper(
                                true,
                                targetMillis,
                                intervalMillis
                            )
                        )
                } else {
                    Observable.empty()
                }

            val observer = TimerObserver(listener)
            valueMap.compose(RxTransformers.observableTransformer<Any>())
                .subscribe(observer)

            return observer
        }

        fun periodic(
            initialDelayMillis: Long,
            intervalMillis: Long,
            timeUnit: TimeUnit,
            listener: TimerListener
        ): TimerObserver {
            initAuthState()
            val observer = TimerObserver(listener)
            // Tick n becomes n times intervalMillis, so 500 gives 0, 500, 1000 and so on, and the
            // initial delay is not counted. The interval never completes, so only abort or dispose
            // stops it.
            Observable.interval(
                initialDelayMillis,
                intervalMillis,
                timeUnit
            ).map(
                ScaleMapper(intervalMillis)
            ).compose(RxTransformers.observableTransformer<Any>())
                .subscribe(observer)

            return observer
        }

        fun periodicNow(
            intervalMillis: Long,
            timeUnit: TimeUnit,
            listener: TimerListener
        ): TimerObserver {
            initAuthState()
            val startModel =
                periodic(
                    0L,
                    intervalMillis,
                    timeUnit,
                    listener
                )

            return startModel
        }

        fun delayed(
            delayMillis: Long,
            timeUnit: TimeUnit,
            listener: TimerListener
        ): TimerObserver {
            initAuthState()
            val observer = TimerObserver(listener)
            // Emits one 0L after the delay and then completes, so onTick(0) precedes onFinish.
            Observable.timer(
                delayMillis,
                timeUnit
            ).compose(RxTransformers.observableTransformer<Any>())
                .subscribe(observer)

            return observer
        }
    }
}
