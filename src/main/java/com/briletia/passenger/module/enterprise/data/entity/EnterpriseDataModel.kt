/*
 * Collects the state of an enterprise ride order: trip details, department, approval and scene
 * data, booking time, and scene and approval ids. Their getters create the three nested objects on
 * first read, so reading one never yields null. This lets the setTrip helpers write through
 * tripInfoBean without a null check. AddressEntity inputs are converted to AddressVO before they
 * are stored on the trip, and checkTripAddress and the two LatLng properties read the trip's
 * origin and destination back out.
 */
package com.briletia.passenger.module.enterprise.data.entity

import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.baselib.data.entity.FlightInfoBean
import com.briletia.passenger.baselib.data.entity.TripInfoBean
import com.briletia.passenger.service.entity.AddressEntity
import guard.PendingRequestHolder
import java.io.Serializable

/**
 * 企业版本数据承载实体类
 */
class EnterpriseDataModel : Serializable {
    /**
     * 行程信息
     */
    var tripInfoBean: TripInfoBean? = null
        get() {
            // Assigning null and then reading again gives a fresh empty TripInfoBean, so the
            // earlier trip data is gone.
            if (field == null) {
                field = TripInfoBean()
            }
            return field
        }

    /**
     * 部门信息
     */
    var departmentEntity: DepartmentEntity? = null
        get() {
            if (field == null) {
                field = DepartmentEntity()
            }
            return field
        }

    /**
     * 审批和场景
     */
    var approveAndSceneEntity: ApproveAndSceneEntity? = null
        get() {
            if (field == null) {
                field = ApproveAndSceneEntity()
            }
            return field
        }

    /**
     * 预约用车的时间
     */
    var orderTime: Long = 0

    //是否回单
    var returnType = 0

    fun setTripBusinessType(businessType: Int) {
        // The !! cannot fail here because the getter replaces a null field before returning.
        tripInfoBean!!.businessType = businessType
    }

    fun setTripOrigin(addressVO: AddressVO?) {
        tripInfoBean!!.originVO = addressVO
    }

    fun setTripDest(addressVO: AddressVO?) {
        tripInfoBean!!.destVO = addressVO
    }

    fun setTripPassPoint(addressEntities: List<AddressEntity>?) {
        // A null argument stores an empty list rather than null, while setTripPassPointVO stores a
        // null argument as null.
        val addressEntityListToVoList: MutableList<AddressVO> = ArrayList()
        addressEntities?.forEach {
            addressEntityListToVoList.add(AddressVO.createFrom(it)!!)
        }
        tripInfoBean!!.passPoints = addressEntityListToVoList
    }

    fun setTripPassPointVO(addressEntities: List<AddressVO>?) {
        // The list is cast, not copied, so passPoints and the caller refer to the same list
        // object.
        tripInfoBean!!.passPoints = addressEntities as MutableList<AddressVO>?
    }

    fun setTripOrderedTime(orderedTime: Long) {
        tripInfoBean!!.orderedTime = orderedTime
    }

    fun setTripWaitMinutes(waitMinutes: Int) {
        tripInfoBean!!.waitMinutes = waitMinutes
    }

    fun setTripFlightInfo(flightInfo: FlightInfoBean?) {
        tripInfoBean!!.flightInfo = flightInfo
    }

    fun setTripDest(entity: AddressEntity?) {
        tripInfoBean!!.destVO = AddressVO.createFrom(entity)
    }

    fun setTripOrigin(entity: AddressEntity?) {
        tripInfoBean!!.originVO = AddressVO.createFrom(entity)
    }

    var sceneId //场景id
            : String? = null
    var sceneName //场景name
            : String? = null
    var sceneRuleId //rule id
            : String? = null

    var showRemark = 0//需要用车说明

    //审批流程id
    var actionApproveId: String? = null


    /**
     * Returns true only when both origin and destination are set; their coordinates are not
     * checked.
     */
    fun checkTripAddress(): Boolean {
        // 守卫状态：模式合法时标记，否则清除
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.guardMode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.mark(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        val tripInfoBean1 = tripInfoBean
        return tripInfoBean1!!.originVO != null && tripInfoBean1.destVO != null
    }

    val orignalLocationLatLng: String
        get() = if (tripInfoBean!!.originVO != null) {
            // Longitude comes first, the same order ApproveAndSceneEntity uses when it parses its
            // position strings. For example, lng 116.4 and lat 39.9 give "116.4,39.9". Returns ""
            // when no origin is set.
            tripInfoBean!!.originVO!!.lng.toString() + "," + tripInfoBean!!.originVO!!.lat
        } else ""

    val destLocationLatLng: String
        get() = if (tripInfoBean!!.destVO != null) {
            // Uses the same "lng,lat" format for the destination, or returns "" when no
            // destination is set.
            tripInfoBean!!.destVO!!.lng.toString() + "," + tripInfoBean!!.destVO!!.lat
        } else ""
}
