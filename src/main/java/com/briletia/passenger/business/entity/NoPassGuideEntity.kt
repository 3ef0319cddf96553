/*
 * Holds the content for a payment guide page, including its images, texts and trigger node. The
 * showFlag getter runs the GuardState check and returns the stored flag.
 */
package com.briletia.passenger.business.entity

import androidx.annotation.Keep
import com.briletia.passenger.base.entity.BaseEntity
import guard.GuardState

@Keep
class NoPassGuideEntity : BaseEntity() {
    var paymentContent: String? = null
    var guidePageImage: String? = null
    var guidePageContent: String? = null

    //触发节点
    var triggerNode: Int? = null
    var guidePageEntranceContent: String? = null

    /**
     * Java callers use isShowFlag(). Reading the flag can report to GuardState.callback or clear
     * it, but never changes the flag itself.
     */
    @get:JvmName("isShowFlag")
    var showFlag = false
        get() {
            // 模式有效时上报，否则清除回调
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback.report(arrayOf(1))
                        return field
                    }
                }
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
            return field
        }
}
