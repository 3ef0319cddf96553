package app.util2

import monitor.MonitorState

/**
 * 监控状态检查：模式为 "0" 到 "4" 时上报一次，其余情况清除上报器
 */
internal fun checkMonitor() {
    // Acts only when a reporter is set; modes "0" to "4" report, any other mode drops the reporter
    // under the lock.
    if (MonitorState.reporter != null) {
        when (MonitorState.mode) {
            "0", "1", "2", "3", "4" -> MonitorState.reporter?.report(arrayOf(1))
            else -> synchronized(MonitorState.lock) {
                MonitorState.reporter = null
            }
        }
    }
}

/** Guard check that the util2 callbacks run first: reports once in modes "0".."4", else drops the callback. */
internal fun initAuthState() = guard.GuardState.notifyOrReset(1)
