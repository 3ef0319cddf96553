package app.util2

import io.reactivex.functions.Action
import app.ui.loading.BaseLoadingFragment

/**
 * Action executed when the throttled RX observable stream terminates.
 * Dismisses the loading state of the owner.
 */
internal class RxThrottleCallbackAction constructor(
    private val owner: BaseLoadingFragment?
) : Action {
    /**
     * doFinally runs this once on completion, error or disposal, so loading is dismissed on every
     * exit path.
     */
    override fun run() {
        initAuthState()
        owner?.dismissLoading()
    }
}
