/*
 * Checks shared holder state whenever guardState is set. Modes "0" to "4" dispatch to it, and any
 * other mode clears it under the holder's lock.
 */
package app.passenger.address.select

import guard.PendingRequestHolder

/**
 * 存在挂起状态时: 模式为 "0".."4" 则派发, 否则在锁内清空挂起状态.
 */
internal fun checkPendingGuard() {
    if (PendingRequestHolder.guardState != null) {
        when (PendingRequestHolder.guardMode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.guardState = null
            }
        }
    }
}
