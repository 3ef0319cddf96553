package app.util2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Same throttling and thread routing as [ThrottleFirstTransformer], notifying a
 * loading callback (true, then false) when the stream is subscribed and when it terminates.
 */
class ThrottleFirstCallbackTransformer<T>(
    private val owner: Action1<Boolean>?
) : ObservableTransformer<T, T> {

    override fun apply(
        observable: Observable<T>
    ): ObservableSource<T> {
        initAuthState()
        // Same order as the fragment variant: throttle first, then move subscription to io and
        // delivery to the main thread, then attach the owner hooks.
        return observable
            .throttleFirst(
                500L,
                TimeUnit.MILLISECONDS
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(
                CallbackConsumer(owner)
            )
            .doFinally(
                CallbackAction(owner)
            )
    }
}
