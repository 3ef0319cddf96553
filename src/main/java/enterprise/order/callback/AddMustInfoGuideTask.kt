/*
 * Builds the must-fill trip info guide view and attaches it, hidden, to the presenter view's
 * bottomRoot when run. It first settles the shared PendingRequestHolder state. It then stops if
 * the presenter is not ready, or if its view is gone or has no context. Only after that does it
 * create the view, keep it in repository.guideView, and size, place and add it.
 */
package enterprise.order.callback

import android.view.View
import android.widget.RelativeLayout
import app.common.AppCommonUtils
import com.briletia.passenger.baselib.view.UseCarMustInfoGuideView
import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository
import guard.PendingRequestHolder

/**
 * 添加用车备注引导
 */

class AddMustInfoGuideTask(private val repository: EnterpriseRepository) : Runnable {
    override fun run() {
        // 根据模式通知或清空挂起状态
        if (PendingRequestHolder.guardState != null) {
            // Modes "0" to "4" signal the pending state with arrayOf(1); any other mode drops the
            // state to null while holding PendingRequestHolder.lock.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }

        if (!repository.checkPresenterReady("用车备注引导")) return
        // Both checks come before requireContext() below, so a gone view or a missing context ends
        // the task with nothing built.
        if (repository.presenter!!.view!!.isFragmentGone || repository.presenter!!.view!!.context == null) {
            return
        }
        repository.guideView = UseCarMustInfoGuideView(repository.presenter!!.view!!.requireContext(), null)
        // The guide is a fixed 112 x 52 dp box, set 16 dp from the end and 107 dp from the bottom
        // of bottomRoot.
        val params = RelativeLayout.LayoutParams(
            AppCommonUtils.dpToPx(112f),
            AppCommonUtils.dpToPx(52f)
        )
        params.marginEnd = AppCommonUtils.dpToPx(16f)
        params.alignWithParent = true
        params.bottomMargin = AppCommonUtils.dpToPx(107f)
        params.addRule(RelativeLayout.ALIGN_BOTTOM)
        params.addRule(RelativeLayout.ALIGN_END)
        repository.guideView!!.elevation = 20f
        repository.guideView!!.layoutParams = params
        // Cancel events from the guide go to the repository.
        repository.guideView!!.setOnCancelListener(repository)
        // The view is added hidden, so it takes no space in bottomRoot until its visibility
        // changes.
        repository.guideView!!.visibility = View.GONE
        repository.presenter!!.view!!.bottomRoot
            .addView(repository.guideView)
    }
}
