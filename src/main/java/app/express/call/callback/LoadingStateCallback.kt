/*
 * Action that maps a loading flag onto the fragment's confirm button. True switches it to the
 * LOADING state at once, and false re-enables it after a delay.
 */
package app.express.call.callback

import app.util2.Action1
import com.briletia.aui.display.loading.T3LoadingButton
import guard.GuardState

/**
 * 功能: 加载状态回调
 */
class LoadingStateCallback(
    private val presenter: ExpressCallConfirmFragment,
) : Action1<Boolean> {
    override fun call(isLoading: Boolean) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Entering loading takes effect immediately. Leaving it is posted through the button, so
        // the change comes 300 ms later via EnableButtonRunnable.
        if (isLoading) {
            presenter.confirmButton2.setBtnState(T3LoadingButton.LoadingBtnState.LOADING)
        } else {
            presenter.confirmButton2.postDelayed(EnableButtonRunnable(presenter), 300)
        }

    }

}
