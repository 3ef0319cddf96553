/*
 * Adds an abbreviation and a pinyin string to the index bean, both settable through chained
 * setters. Subclasses supply getTarget, the text each entry stands for. isNeedToPinyin returns
 * true on every path once the GuardState check has run.
 */
package app.index.base

import guard.GuardState

abstract class PinyinIndexBean : BaseIndexBean() {
    private var abbr: String? = null

    private var baseIndexPinyin: String? = null

    open fun getAbbr(): String? {
        return abbr
    }

    open fun getBaseIndexPinyin(): String? {
        return baseIndexPinyin
    }

    open fun setAbbr(abbr: String?): PinyinIndexBean {
        this.abbr = abbr
        return this
    }

    open fun setBaseIndexPinyin(baseIndexPinyin: String?): PinyinIndexBean {
        this.baseIndexPinyin = baseIndexPinyin
        return this
    }

    /**
     * Text of the entry as supplied by each subclass; it may be null.
     */
    abstract fun getTarget(): String?

    /**
     * 是否需要转拼音
     */
    open fun isNeedToPinyin(): Boolean {
        // Guard hook: report for the known modes, otherwise drop the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.tracker.report(arrayOf<Int>(1))
                    // The reporting branch returns true, the same value as the fall-through below.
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
