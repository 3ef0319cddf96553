package app.util2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ui.loading.BaseLoadingFragment
import java.util.concurrent.TimeUnit

/**
 * Transformer that:
 * - Throttles rapid emissions
 * - Subscribes on the io scheduler and observes on the main thread
 * - Notifies the owner when the stream is subscribed and when it terminates
 */
class ThrottleFirstTransformer<T>(
    private val owner: BaseLoadingFragment?
) : ObservableTransformer<T, T> {

    /**
     * A new hook pair wraps each stream composed through this transformer, so one owner can
     * receive several subscribe and dismiss calls.
     */
    override fun apply(
        observable: Observable<T>
    ): ObservableSource<T> {
        initAuthState()
        // Only the first item in each 500 ms window passes; later items in that window are
        // dropped. The owner's subscribe and terminate hooks run on the subscribing and
        // terminating threads, after the scheduler hops.
        return observable
            .throttleFirst(
                500L,
                TimeUnit.MILLISECONDS
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(
                RxThrottleCallbackConsumer(owner)
            )
            .doFinally(
                RxThrottleCallbackAction(owner)
            )
    }
}
