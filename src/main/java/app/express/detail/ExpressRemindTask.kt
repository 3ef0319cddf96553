/*
 * Task that shows the express reminder dialog through the activity's fragment manager and then
 * sends a track event. It does so only when the dialog is not already added or showing, the
 * fragment has an activity, and the web view is not on top.
 */
package app.express.detail

import app.permission.ActionRunnable
import com.android.track.sdk.TrackDataAPI
import guard.GuardState

/**
 * 提醒对话框任务
 * 检查并显示提醒对话框
 */
class ExpressRemindTask(private val fragment: DalraVanFragment) : ActionRunnable {

    override fun execute() {
        checkGuardState()
        fragment.isRemindDialogShowing()
        // remindDialog must be set before execute runs, because a null dialog throws here.
        if (!fragment.remindDialog!!.isAdded) {
            if (fragment.getActivity() != null && !fragment.isRemindDialogShowing() && !fragment.isWebViewOnTop()) {
                fragment.remindDialog!!.show(fragment.getActivity()!!.getSupportFragmentManager(), "express_remind_dialog_fragment")
                TrackDataAPI.instance().track("01", "0199.024.005.001")
            }
        }
    }
}

/**
 * 处理器存在时：模式为 "0"~"4" 则上报，否则加锁清除处理器
 */
private fun checkGuardState() {
    if (GuardState.handler != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.handler = null }
        }
    }
}
