/*
 * Handles the reply to the trip-activity popup request for an ExpressEvaluatePresenter by logging
 * errors and showing a non-null entity as an ad dialog on the presenter's live view. If the view's
 * animation has not ended, the dialog is deferred as an EvaAdShowRunnable on the view's
 * pendingTasks. Every callback first calls touchTracker.
 */
package app.express.evaluate

import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper.logConcatFour
import com.briletia.passenger.business.entity.EvaAdEntity
import com.briletia.passenger.module.brivitia.detail.evaluate.ExpressEvaluatePresenter

/**
 * Callback for the trip-activity promotional popup request.
 *
 *   onError   — logs "getTripActivityPopup onError code:..., msg:..."
 *   onSuccess — if data non-null and view is attached:
 *       - if animationEnded == true  → view.showAdDialog(entity)
 *       - else                       → queue EvaAdShowRunnable(view, entity) on view.executeTasks
 */
class EvaluateAdCallback(
    val presenter: ExpressEvaluatePresenter,
) : NetCallback<EvaAdEntity> {

    // ------------------------------------------------------------------
    // NetCallback<EvaAdEntity> implementation
    // ------------------------------------------------------------------

    override fun onComplete(tag: String) {
        touchTracker()
    }

    override fun onStart(tag: String) {
        touchTracker()
    }

    override fun onError(tag: String, code: Int, message: String) {
        touchTracker()
        logConcatFour("getTripActivityPopup onError code:", code, ", msg:", message, "ExpressEvaluatePresenter")
    }

    override fun onSuccess(tag: String, code: Int, data: EvaAdEntity?, message: String) {
        touchTracker()
        touchTracker()
        // Returns early on a null body or a missing presenter view, and the !! below relies on
        // this check.
        if (data == null || presenter.view == null) return

        val view = presenter.view!!
        touchTracker()

        // A view with no activity, or one that is detached, only gets a log line, and nothing is
        // shown or queued.
        if (view.activity != null && !view.isDetached) {
            logDefault("ExpressEvaluateFragment", "handlerAdDialog")
            if (view.animationEnded) {
                view.showAdDialog(data)
            } else {
                // The runnable captures this view and entity, so the dialog appears only when
                // pendingTasks is later run.
                view.pendingTasks.add(EvaAdShowRunnable(view, data))
            }
        } else {
            logDefault("ExpressEvaluateFragment", "handlerAdDialog return")
        }
    }
}
