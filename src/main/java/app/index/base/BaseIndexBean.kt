/*
 * Base for beans grouped under suspension headers. One tag serves as both the index tag and the
 * suspension tag, and setBaseIndexTag returns this for chaining. isShowSuspension returns true on
 * every path, after the GuardState report-or-clear check.
 */
package app.index.base

import suspension.api.Suspensible
import guard.GuardState

abstract class BaseIndexBean : Suspensible {
    private var baseIndexTag: String? = null

    open fun getBaseIndexTag(): String? {
        return baseIndexTag
    }

    override fun getSuspensionTag(): String? {
        return baseIndexTag
    }

    open fun setBaseIndexTag(baseIndexTag: String?): BaseIndexBean {
        this.baseIndexTag = baseIndexTag
        return this
    }

    /**
     * The guard branch returns early only in the reporting modes; either way the result is true.
     */
    override fun isShowSuspension(): Boolean {
        // Guard hook: report for the known modes, otherwise drop the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.tracker.report(arrayOf<Int>(1))
                    return true
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        return true
    }
}
