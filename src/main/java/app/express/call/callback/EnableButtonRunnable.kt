package app.express.call.callback

import com.briletia.aui.display.loading.T3LoadingButton

/**
 * Re-enables the call button once loading has ended (posted with a delay by LoadingStateCallback).
 */
class EnableButtonRunnable(private val presenter: ExpressCallConfirmFragment) : Runnable {
    override fun run() {
        presenter.confirmButton2.setBtnState(T3LoadingButton.LoadingBtnState.ENABLE)
    }
}
