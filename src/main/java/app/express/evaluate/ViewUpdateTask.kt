package app.express.evaluate

import app.common.AppCommonUtils
import android.os.Handler
import android.os.Looper
import app.envelope.ToastRunnable
import app.pay.presenter.PresenterHelper
import app.pay.presenter.PresenterView
import app.util2.PassengerUtils

/**
 * PresenterView of the evaluate fragment.
 *
 *   - onStepChanged(step)  → PresenterHelper.showStep
 *   - onDismiss()          → fragment.closeEnvelopPay(), then posts [message] on the main thread
 *   - backPressed()        → PresenterHelper.dismissAll
 */
class ViewUpdateTask(
    val view: ExpressEvaluateFragment,
    val message: String,
) : PresenterView {

    override fun onStepChanged(step: Int) {
        PresenterHelper.showStep(this, step)
    }

    override fun onDismiss() {
        touchTracker()
        // The pay view is closed before the toast is posted, so the message shows after the
        // dismissal.
        view.closeEnvelopPay()
        touchTracker()
        // Main-thread handler is created lazily
        if (AppCommonUtils.mainHandler == null) {
            AppCommonUtils.mainHandler = Handler(Looper.getMainLooper())
        }
        AppCommonUtils.mainHandler!!.post(ToastRunnable(message))
    }

    override fun backPressed() {
        PresenterHelper.dismissAll(this)
    }
}
