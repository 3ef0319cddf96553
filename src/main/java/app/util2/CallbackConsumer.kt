package app.util2

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Subscribe hook of [ThrottleFirstCallbackTransformer]: tells the loading callback, if any, that
 * loading starts (true); [CallbackAction] later sends false.
 */
class CallbackConsumer(private val callback: Action1<Boolean>?) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        initAuthState()
        callback?.call(true)
    }
}
