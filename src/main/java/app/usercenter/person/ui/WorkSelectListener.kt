/*
 * Receives the work item chosen through the work choice callback, runs the GuardState
 * report-or-clear step, and passes the string, without any check, to the activity's
 * setChoosedWork.
 */
package app.usercenter.person.ui

import app.usercenter.authdialog.ConfirmHost.WorkChoiceCallback
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

/**
 * 职业选择监听器
 * 处理职业选择事件
 */
class WorkSelectListener(private val activity: PersonInfoDetailActivity) : WorkChoiceCallback {
    override fun onWorkItemSelected(work: String) {
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // 设置选择的职业
        activity.setChoosedWork(work)
    }
}
