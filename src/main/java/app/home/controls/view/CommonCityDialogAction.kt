/*
 * A popup action that, when run, does the pending-request step, logs under the
 * T3PopStrategyManager tag and shows the common-city dialog it was given.
 */
package app.home.controls.view

import f.k.d.d.s.citydialog.CommonCitySetDialog
import app.log.logDefault
import app.permission.ActionRunnable
import guard.PendingRequestHolder

/**
 * 常用城市设置弹框action
 */
class CommonCityDialogAction(
    private val host: HomeControlsFragment,
    private val commonCityDialog: CommonCitySetDialog
) : ActionRunnable {

    override fun execute() {
        // 按状态分发或清空挂起请求
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        logDefault("T3PopStrategyManager", " show common city setting dialog")
        // Shown on the activity's support fragment manager under the tag "commonCitySetDialog";
        // activity!! throws if the host is detached.
        commonCityDialog.show(host.activity!!.supportFragmentManager,
            "commonCitySetDialog")
    }
}
