package app.util2

import app.ui.loading.BaseLoadingFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Subscribe hook of [ThrottleFirstTransformer]: shows the owner's loading; the finish action
 * dismisses it.
 */
internal class RxThrottleCallbackConsumer(private val owner: BaseLoadingFragment?) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        initAuthState()
        owner?.showLoading()
    }
}
