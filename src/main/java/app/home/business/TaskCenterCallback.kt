/*
 * On success, passes the task-center response to the negative-screen adapter, picks a full or
 * single-item refresh, and updates whether the bottom sheet has list data. Nothing happens when
 * there is no adapter. The other callbacks only run checkPendingGuard.
 */
package app.home.business

import app.net.callback.NetCallback
import com.briletia.passenger.business.task.TaskCenterEntity

class TaskCenterCallback(val home: HomeFragment) : NetCallback<TaskCenterEntity> {

    override fun onStart(tag: String) {
        checkPendingGuard()
    }

    override fun onSuccess(tag: String, code: Int, result: TaskCenterEntity?, des: String) {
        checkPendingGuard()
        val taskEntity = result as TaskCenterEntity?
        checkPendingGuard()
        if (null != home.negativeScreenAdapter) {
            val adapter = home.negativeScreenAdapter!!
            // A null or invalid response clears the adapter's task entry instead of being shown.
            val validEntity = if (null != taskEntity && taskEntity.isValid()) taskEntity else null
            // 新旧任务有一个为空时整体刷新，否则只刷新首项
            val fullRefresh = !(null != adapter.taskCenterEntity && null != validEntity)
            // fullRefresh is computed before this assignment because it depends on the previous
            // entry, e.g. an old entry plus a new valid one rebinds only item 0.
            adapter.taskCenterEntity = validEntity
            // 刷新负一屏数据
            if (fullRefresh) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemChanged(0)
            }
            // hasListData follows the adapter's item count after the update; bottomSheetBehavior
            // must be non-null here.
            home.bottomSheetBehavior!!
                .hasListData = !(0 == home.negativeScreenAdapter!!.getItemCount())
        }
    }

    override fun onComplete(tag: String) {
        checkPendingGuard()
    }

    override fun onError(tag: String, code: Int, des: String) {
        checkPendingGuard()
    }
}
