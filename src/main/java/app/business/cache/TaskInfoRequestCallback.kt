/*
 * Wraps an optional NetCallback for task center requests and forwards start, complete, error and
 * success events to it when one was given. Each event first signals or clears the shared
 * PendingRequestHolder guard. Success is passed on only when the response code is 200. Any other
 * code is rerouted through onError, which logs the code under the TaskManager tag and forwards it
 * as an error.
 */
package app.business.cache

import com.briletia.passenger.business.task.TaskCenterEntity
import app.util.CommonHelper
import app.log.logDefault
import app.net.callback.NetCallback
import guard.PendingRequestHolder

/**
 * 接口请求回调事件
 */
class TaskInfoRequestCallback : NetCallback<TaskCenterEntity>  {

    private var mNetCallback: NetCallback<TaskCenterEntity>? = null

    /**
     * netCallback may be null, and in that case events are only logged or dropped.
     */
    constructor(taskManager: CachedInstance, netCallback: NetCallback<TaskCenterEntity>?) {
        mNetCallback = netCallback
    }

    override fun onStart(requestTag: String) {
        if (currentGuard() != null){
            applyGuard()
        }
        if (mNetCallback != null) {
            mNetCallback!!.onStart(requestTag)
        }
    }

    override fun onComplete(requestTag: String) {
        if (currentGuard() != null){
            applyGuard()
        }
        if (mNetCallback != null) {
            mNetCallback!!.onComplete(requestTag)
        }
    }

    override fun onError(requestTag: String, errorCode: Int, msg: String) {
        if (currentGuard() != null){
            applyGuard()
        }
        CommonHelper.logConcat("requestTaskInfo, fail, errorCode : ", errorCode, "TaskManager")
        if (mNetCallback != null) {
            mNetCallback!!.onError(requestTag, errorCode, msg)
        }
    }

    override fun onSuccess(requestTag: String, errorCode: Int, response: TaskCenterEntity?, msg: String) {
        if (currentGuard() != null){
            applyGuard()
        }
        val data = response as TaskCenterEntity?
        if (currentGuard() != null){
            applyGuard()
        }
        // For example, errorCode 200 forwards data, which may be null, to onSuccess. A code of 500
        // goes to onError instead, so the wrapped callback sees a failure with the same tag and
        // message.
        if (200 == errorCode) {
            logDefault("TaskManager", "requestTaskInfo, success")
            if (mNetCallback != null) {
                mNetCallback!!.onSuccess(requestTag, errorCode, data, msg)
            }
        } else {
            onError(requestTag, errorCode, msg)
        }
    }
}

private fun currentGuard(): guard.GuardState? = PendingRequestHolder.state

// Signals the shared guard for the known modes, otherwise clears it.
private fun applyGuard() {
    // The known-mode branch dereferences state with !!, so callers first use currentGuard to
    // confirm that state is non-null.
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.signal(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.state = null
        }
    }
}
