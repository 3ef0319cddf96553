/*
 * Holds one named cost line with its amount as text, a sort value and a colour flag whose getter
 * runs the PendingRequestHolder guard step before returning the stored value.
 */
package com.briletia.passenger.module.enterprise.data.entity

import com.briletia.passenger.base.entity.BaseEntity
import guard.PendingRequestHolder

/**
 * Description: 项目详情
 */
class CostItemEntity : BaseEntity() {
    var item: String? = null
    var cost: String? = null
    var isColor = false
        get() {
            // 守卫状态：模式合法时标记，否则清除
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.guardMode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.mark(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            // Writes use the default setter and skip the guard step; only reads run it.
            return field
        }
    var sort = 0
}
