/*
 * Records whether a reward was received and whether to show consumption, as Serializable private
 * Booleans that default to false; reads run the GuardState check, writes do not.
 */
package com.briletia.passenger.baselib.data.entity

import guard.GuardState
import java.io.Serializable

/**
 * 是否领过奖励
 */
class ReceivedAwardEntity : Serializable {

    private var received: Boolean = false
    private var showConsume: Boolean = false

    fun isReceived(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            // The safe call skips report if another thread cleared reporter after the null check
            // above; that clearing is done under GuardState.lock.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return received
    }

    fun setReceived(received: Boolean) {
        this.received = received
    }

    fun isShowConsume(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            // Same check as isReceived, so each call of either getter may report on its own.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return showConsume
    }

    fun setShowConsume(showConsume: Boolean) {
        this.showConsume = showConsume
    }
}
