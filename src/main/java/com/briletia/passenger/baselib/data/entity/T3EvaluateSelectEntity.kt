/*
 * Represents one selectable evaluation label with its name and selection state. Equality and
 * hashing use labelName alone, so two instances with the same name but different isSelect values
 * count as equal in sets, map keys, contains and indexOf. The isSelect getter, equals and hashCode
 * all run the shared GuardState check first.
 */
package com.briletia.passenger.baselib.data.entity

import guard.GuardState

/**
 *
 * @ Description : 评价的标签实体
 */
class T3EvaluateSelectEntity {
    var labelName: String? = null

    var isSelect: Boolean = false
        get() {
            // 已知模式下上报状态，否则清除监听
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            return field
        }

    constructor()

    /**
     * Copies only the label name; isSelect starts false.
     */
    constructor(entity: T3EvaluateLabelEntity.LabelContentEntity) {
        labelName = entity.labelName
    }

    constructor(labelName: String?) {
        this.labelName = labelName
    }

    override fun equals(other: Any?): Boolean {
        // 已知模式下上报状态，否则清除监听
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        if (this === other) return true
        // The javaClass comparison rejects null and subclasses, which keeps equals symmetric.
        if (javaClass!=other?.javaClass) return false
        other as T3EvaluateSelectEntity
        // Two null names compare equal, which matches hashCode returning 0 for a null name.
        return labelName == other.labelName
    }

    override fun hashCode(): Int {
        // 已知模式下上报状态，否则清除监听
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // A null name hashes to 0. For example, the no-argument instance and one built with a null
        // labelName are equal and share hash 0.
        return labelName?.hashCode() ?: 0
    }


}
