/*
 * Serializable holder of an employee name and an enterprise-user flag, both set only through
 * setters; isEnterpriseUser runs the shared PendingRequestHolder check on every call before it
 * returns the flag, which is false by default.
 */
package com.briletia.passenger.module.enterprise.data.entity

import java.io.Serializable

import guard.PendingRequestHolder

class EnterpriseUserInfo:Serializable {
    /**
     * 企业用户真实名称
     */
      private var employName:String ?= null
    /**
     * 是否企业用户
     */
      private var isEnterpriseUser:Boolean = false

    fun getEmployName(): String?{
        return employName
    }

    fun isEnterpriseUser(): Boolean{
        // 状态为0-4时上报，否则清除待处理对象
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return  isEnterpriseUser
    }

    fun setEmployName(employName: String?){
        this.employName = employName
    }

    fun setEnterpriseUser(enterpriseUser: Boolean){
        isEnterpriseUser = enterpriseUser
    }
}
