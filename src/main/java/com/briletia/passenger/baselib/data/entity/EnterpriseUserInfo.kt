/*
 * Carries an employee name and an enterprise-membership flag. Every read of isEnterpriseUser runs
 * the PendingRequestHolder check before it returns the stored value.
 */
package com.briletia.passenger.baselib.data.entity

import guard.PendingRequestHolder
import java.io.Serializable

class EnterpriseUserInfo: Serializable {
    var employName: String? = null

    /**
     * 是否为企业员工
     */
    var isEnterpriseUser = false
        get() {
            // Modes "0" to "4" dispatch the held request, and any other mode drops it under the
            // lock.
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            return field
        }
}
