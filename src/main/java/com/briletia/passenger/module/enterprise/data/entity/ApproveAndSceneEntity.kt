/*
 * Holds the approval-flow and scene attributes for a ride request and turns its origin and
 * destination fields into address objects. Each of the four builder methods first runs the same
 * PendingRequestHolder guard step. It then returns null when the address text is empty. Otherwise
 * it copies the text and area code into a new AddressEntity or AddressVO and parses the "lng,lat"
 * position string into coordinates. leftCount derives the remaining uses from two counters, and
 * getMyDepart packs the department fields into a DepartmentEntity.
 */
package com.briletia.passenger.module.enterprise.data.entity

import android.text.TextUtils
import app.common.AppCommonUtils
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.service.entity.AddressEntity
import guard.PendingRequestHolder
import java.io.Serializable

/**
 * Description: 获取审批流和场景属性
 */
class ApproveAndSceneEntity : Serializable {

    var availableBackNum = 0
    var availableGoNum = 0
    var actionConfigId: String? = null
    var dateTimeFrom: Long = 0
    var dateTimeTo: Long = 0
    var destCode: String? = null
    var destAddress: String? = null
    var destPosition: String? = null
    var orgCode: String? = null
    var orgAddress: String? = null
    var orgPosition: String? = null
    var quotaType = 0
    var singleMoneyLimit: Double? = null
    var result = 0
    var sceneConfigId: String? = null
    var sceneName: String? = null
    var usedCount = 0
    var useCarCount = 0 //用车次数
    var typeTripList: List<String>? = null //用车行程类型
    var uuid: String? = null
    var sceneRuleId: String? = null
    var singleUseCarPrice: Double? = null
    var beReturn = 0
    var createTime: Long = 0
    var departmentName: String? = null
    var departmentId: String? = null
    var useCarReason: String? = null
    var status = 0

    /**
     * Builds an AddressEntity for the destination. destAddress fills both the title and the
     * address, destCode fills the area code, and destPosition is read as longitude first, latitude
     * second.
     */
    fun createDestAddress(): AddressEntity? {
        // 守卫状态：模式合法时标记，否则清除
        if (PendingRequestHolder.guardState != null) {
            // The guard step runs before the empty check, so it happens even on calls that return
            // null. Modes outside "0" to "4" clear guardState while holding
            // PendingRequestHolder.lock.
            when (PendingRequestHolder.guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        if (TextUtils.isEmpty(destAddress)) {
            return null
        }
        val entity = AddressEntity()
        entity.addressTitle = destAddress
        entity.address = destAddress
        entity.adCode = destCode
        try {
            // dropLastWhile removes trailing empty pieces, so "116.4,39.9," still yields two
            // elements. A single-piece position such as "116.4" throws on split[1] and leaves both
            // coordinates unset.
            val split = destPosition!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            // lat is parsed before lng. If lat is not numeric, neither is set. If only lng is not
            // numeric, lat stays set. A null or malformed position is caught as well.
            entity.lat = split[1].toDouble()
            entity.lng = split[0].toDouble()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        // The entity is returned even when parsing failed, so a caller can get an address with
        // text but no coordinates.
        return entity
    }

    /**
     * Same steps as createDestAddress, but builds an AddressVO, whose title field takes the place
     * of addressTitle.
     */
    fun createDestAddressV0(): AddressVO? {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        if (TextUtils.isEmpty(destAddress)) {
            return null
        }
        val entity = AddressVO()
        entity.title = destAddress
        entity.address = destAddress
        entity.adCode = destCode
        try {
            val split = destPosition!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            entity.lat = split[1].toDouble()
            entity.lng = split[0].toDouble()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        return entity
    }

    /**
     * Origin counterpart of createDestAddress, reading orgAddress, orgCode and orgPosition instead
     * of the dest fields.
     */
    fun createOriginAddress(): AddressEntity? {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        if (TextUtils.isEmpty(orgAddress)) {
            return null
        }
        val entity = AddressEntity()
        entity.addressTitle = orgAddress
        entity.address = orgAddress
        entity.adCode = orgCode
        try {
            val split = orgPosition!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            entity.lat = split[1].toDouble()
            entity.lng = split[0].toDouble()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        return entity
    }

    /**
     * Origin counterpart of createDestAddressV0; it returns null when orgAddress is null or empty.
     */
    fun createOriginAddressV0(): AddressVO? {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        if (TextUtils.isEmpty(orgAddress)) {
            return null
        }
        val entity = AddressVO()
        entity.title = orgAddress
        entity.address = orgAddress
        entity.adCode = orgCode
        try {
            val split = orgPosition!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
            entity.lat = split[1].toDouble()
            entity.lng = split[0].toDouble()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        return entity
    }

    //剩余次数
    val leftCount: Int
        get() {
            // Clamps at zero. For example, useCarCount 3 and usedCount 5 give -2, which is
            // reported as 0; useCarCount 5 and usedCount 2 give 3.
            val i = useCarCount - usedCount
            return if (i < 0) 0 else i
        }

    /**
     * Builds a new DepartmentEntity holding only the id and name, each passed through
     * AppCommonUtils.toNonNullString. The type, quota and other fields keep their defaults.
     */
    fun getMyDepart(): DepartmentEntity {
        val entity = DepartmentEntity()
        entity.departmentId = AppCommonUtils.toNonNullString(departmentId)
        entity.departmentName = AppCommonUtils.toNonNullString(departmentName)
        return entity
    }
}
