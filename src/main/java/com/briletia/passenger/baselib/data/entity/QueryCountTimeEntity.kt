/*
 * Pairs an order uuid with a countdown time, which stays 0 when unset, and renders both in
 * toString after the GuardState check.
 */
package com.briletia.passenger.baselib.data.entity

import guard.GuardState

class QueryCountTimeEntity {

    var orderUuid: String? = null

    var countdownTime = 0

    override fun toString(): String {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // A null orderUuid prints as 'null' inside the quotes.
        return "QueryCountTimeEntity{" +
                "orderUuid='" + orderUuid + '\'' +
                ", countdownTime=" + countdownTime +
                '}'
    }
}
