package app.home.business

import m.PendingRequestHolder

/**
 * 挂起状态检查：模式为 "0"~"4" 时上报，否则清空挂起状态
 */
internal fun checkPendingGuard() {
    if (PendingRequestHolder.guardState != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.guardState = null
            }
        }
    }
}
