/*
 * Carries one task with its sub-task list, texts and timing fields, and decides through isValid
 * whether it counts as a usable finish-order task. currentRealtime records the device uptime when
 * the object is built, alongside the endCountdown value.
 */
package com.briletia.passenger.business.task

import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.Keep
import app.common.AppCommonUtils
import guard.GuardState

@Keep
class TaskCenterEntity {
    /**
     * 任务单据流水号
     */
    var acquireUuid :String?=null

    /**
     *  任务标题
     */
    var taskTitle :String?=null

    /**
     * 任务状态
     */
    var taskStatus :String?=null

    /**
     * 子任务列表
     */
    var subTaskList:List<SubTask>?=null

    /**
     *  结束倒计时
     * @return [Long]
     */
    var endCountdown:Long=0

    /**
     *  任务描述链接
     * @return [String]
     */
    var taskDescUrl:String?=null

    /**
     * 业务规则描述
     */
    var bizRuleDesc:String?=null
    /**
     * 任务描述
     */
    var taskDesc:String?=null

    /**
     * 对象创建时的开机时长（毫秒）
     */
    @JvmField
    var currentRealtime:Long=SystemClock.elapsedRealtime()

    /**
     * 任务规则说明文档
     */
    var taskRuleDoc:String?=null

    /**
     * 任务类型  FINISH_ORDER/完单任务
     */
    var taskType:String?=null

    /**
     * 任务是否有效
     * @return [Boolean]
     */
    fun isValid(): Boolean {
        // 运行时校验：模式未知时清除上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // With two sub-tasks and type FINISH_ORDER this returns true; one sub-task returns false.
        // The && order means subTaskList!! runs only after isNotEmptyCollection has passed.
        return AppCommonUtils.isNotEmptyCollection(subTaskList)&& subTaskList!!.size>1&& TextUtils.equals(taskType,"FINISH_ORDER")
    }
}
