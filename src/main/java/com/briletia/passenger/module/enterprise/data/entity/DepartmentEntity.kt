/*
 * Describes a department with its company, quota settings and a full path string. myTitle gives a
 * non-null display name, and the isMyIsAll getter runs the PendingRequestHolder guard step before
 * returning its flag.
 */
package com.briletia.passenger.module.enterprise.data.entity

import android.text.TextUtils
import guard.PendingRequestHolder
import java.io.Serializable

class DepartmentEntity : Serializable {

    var departmentId: String? = null
    var departmentType: Int = 0
    var departmentName: String? = null
    var companyName: String? = null

    /**
     * Returns "" when departmentName is null or empty, so callers can display it without a null
     * check.
     */
    val myTitle: String?
        get() = if (TextUtils.isEmpty(departmentName)) "" else departmentName

    /**
     * Starts at 0.0 but is nullable, so an assigned or deserialized null can still appear here.
     */
    var quota: Double? = 0.0
    var quotaType: Int = 0
    var fullDepartStr: String? = null
    var isMyIsAll: Boolean = false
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
            return field
        }

}
