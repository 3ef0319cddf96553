/*
 * Describes one enterprise department and its usage scene and rule, including the approval id and
 * whether it is personal or selected. Both Boolean getters run the same GuardState check. If the
 * mode is "0" to "4", they report arrayOf(1); otherwise they clear a set callback under the lock.
 * Either way, they return the stored value.
 */
package com.briletia.passenger.business.entity

import androidx.annotation.Keep
import guard.GuardState

@Keep
class EnterpriseSceneEntity {
    var departmentId: String? = null
    var departmentName: String? = null
    var sceneId: String? = null
    var sceneRuleId: String? = null

    //场景名称
    var sceneName: String? = null

    //申请单Uuid
    var actionApproveId: String? = null
    /**
     * Setting this property writes the field directly; only reads pass through the GuardState
     * check.
     */
    var isPersonal = false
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
    var isSelected = false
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
        }  //是否已被选中
}
