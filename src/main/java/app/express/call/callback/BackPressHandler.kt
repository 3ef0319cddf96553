/*
 * Serves as the PresenterView for the express call screen. Back press and dismiss each run only
 * the GuardState report-or-clear check. Step changes are passed to PresenterHelper with this
 * handler as the view.
 */
package app.express.call.callback

import app.pay.presenter.PresenterHelper
import app.pay.presenter.PresenterView
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import guard.GuardState

/**
 * 返回按钮处理类
 */
class BackPressHandler(
    presenter: ExpressCallPresenter
) : PresenterView {

    override fun backPressed() {
        if (GuardState.reporter != null) {
            // This follows the same rule as onDismiss: a mode of "0" to "4" reports, and any other
            // mode clears the reporter, after which every later call skips the block.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }


    override fun onDismiss() {
        // 状态上报：模式有效时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    override fun onStepChanged(step: Int) {
        PresenterHelper.showStep(this,step)
    }



}
