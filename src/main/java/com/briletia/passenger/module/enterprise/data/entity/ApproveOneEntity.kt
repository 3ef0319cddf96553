/*
 * Carries the approver list for a module, with each entry a ListBean holding contact details and
 * an approval level. The checked flag's getter and both level checks run the PendingRequestHolder
 * guard step before returning. Reading any of them can therefore change
 * PendingRequestHolder.guardState.
 */
package com.briletia.passenger.module.enterprise.data.entity

import com.briletia.passenger.base.entity.BaseEntity
import guard.PendingRequestHolder
import java.io.Serializable

/**
 * Description: 获取个模块审批人
 */
class ApproveOneEntity : BaseEntity(), Serializable {

    /**
     * Stays null until assigned, so readers must handle a missing list.
     */
    var list: List<ListBean>? = null

    class ListBean : Serializable {

        var name: String? = null
        var phone: String? = null
        /**
         * Read by isLevelOne and isLevelTwo; any value other than 1 or 2 makes both of them false.
         */
        var level: Int = 0
        var employeeId: String? = null
        var levelTitle: String? = null

        //默认全选
        var isChecked = true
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
                // The setter is the default one, so only reads go through the guard step. The
                // stored value starts as true.
                return field
            }

        val isLevelOne: Boolean
            get() {
                if (PendingRequestHolder.guardState != null) {
                    when (PendingRequestHolder.guardMode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.mark(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.guardState = null
                        }
                    }
                }
                return level == 1
            }

        val isLevelTwo: Boolean
            get() {
                if (PendingRequestHolder.guardState != null) {
                    when (PendingRequestHolder.guardMode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.mark(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.guardState = null
                        }
                    }
                }
                return level == 2
            }
    }
}
