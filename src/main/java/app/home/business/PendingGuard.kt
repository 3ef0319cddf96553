/*
 * Checks two shared fields of PendingRequestHolder in a fixed order, guardState first and then
 * pending. For each non-null field, the current mode decides whether the value is used with a
 * one-element array or the field is nulled under the holder's lock.
 */
package app.home.business

import guard.PendingRequestHolder

/**
 * 挂起状态检查：模式为 "0"~"4" 时上报，否则清空挂起状态
 */
// 存在挂起状态时：模式为 "0"~"4" 则交由其处理，否则在锁内清除该状态
internal fun checkPendingGuard() {
    if (PendingRequestHolder.guardState != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.guardState = null
            }
        }
    }
    // This second check runs whether or not guardState was set or cleared above; a null pending
    // simply ends the call.
    val pending = PendingRequestHolder.pending ?: return
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> pending.consume(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.pending = null
        }
    }
}
