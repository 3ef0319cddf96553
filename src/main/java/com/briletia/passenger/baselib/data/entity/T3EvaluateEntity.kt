/*
 * Carries the evaluation view: three Boolean permission flags, the comment list, and the
 * question-answer and star label groups. Each flag's getter runs the same GuardState check before
 * returning its stored value. Reading a flag can therefore report to the tracker or clear it.
 * Setters and the list and label fields are plain storage.
 */
package com.briletia.passenger.baselib.data.entity

import guard.GuardState

/*
 * @ Description : 评价视图的实体
 */
class T3EvaluateEntity {

    //是否可评论
    var changeable: Boolean = false
        @JvmName("isChangeable")
        get() {
            // 已知模式下上报状态，否则清除监听
            if (GuardState.tracker != null) {
                // This block only acts while a tracker is set. Once a mode outside "0" to "4"
                // clears it, later reads go straight to the field.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // The returned value does not depend on the check above; if nothing was assigned it
            // stays false.
            return field
        }

    //问答是否可评论
    var qaChangeable:Boolean = false
        /**
         * Exposed to Java as isQaChangeable(), with the same check before the read.
         */
        @JvmName("isQaChangeable")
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

    //是否分数可评论
    var starChangeable: Boolean = false
        /**
         * Exposed to Java as isStarChangeable(); it defaults to false like the other two flags.
         */
        @JvmName("isStarChangeable")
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

    //评论列表
    var commentList: MutableList<EvaluateViewEntity>? = null

    //问答标签
    var questionAnswer: T3EvaluateLabelEntity.QAEntity? = null

    //星级标签
    var starList: T3EvaluateLabelEntity.StartLabel? = null
}
