package app.home.business

import app.guard.PendingRequestHolder

// 存在挂起状态时：模式为 "0"~"4" 则交由其处理，否则在锁内清除该状态
internal fun checkPendingGuard() {
    // Returns at once when nothing is pending, so every call site may invoke this freely and
    // repeatedly.
    val pending = PendingRequestHolder.pending ?: return
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> pending.consume(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.pending = null
        }
    }
}
