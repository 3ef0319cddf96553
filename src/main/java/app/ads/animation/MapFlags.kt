/*
 * Keeps a process-wide map from key to an integer flag, where 1 means enabled and 0 disabled.
 * Every public method first calls touchGuard, which reads the shared GuardState and may reset it.
 */
package app.ads.animation

import guard.GuardState

/**
 * 按键保存启用/禁用标志
 */
object MapFlags {
    val states = HashMap<String?, Int>()

    // 模式为 0-4 时记录一次，否则在锁内清空 probe
    private fun touchGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.probe!!.record(arrayOf(1))
                    return
                }
            }
            synchronized(GuardState.lock) {
                GuardState.probe = null
            }
        }
    }

    fun isEnabled(poi: String?): Boolean {
        touchGuard()
        var enabled = states[poi]
        if (enabled == null) {
            enabled = -1
        }
        // A missing key becomes -1, so only keys last set by enable report true.
        return enabled == 1
    }

    fun disable(poi: String?) {
        touchGuard()
        states[poi] = 0
    }

    fun enable(poi: String?) {
        touchGuard()
        states[poi] = 1
    }
}
