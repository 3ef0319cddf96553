/*
 * Holds a driver's profile, vehicle and position as Serializable data. The brand, model and colour
 * getters turn null or empty text into "", so callers can join them without null checks, while
 * plateNum and the other strings can still be null. Reading enjoySign first runs the GuardState
 * hook step. businessType can be written only through setBusinessType.
 */
package com.briletia.passenger.base.entity

import android.text.TextUtils
import androidx.annotation.Keep
import java.io.Serializable
import guard.GuardState

@Keep
class DriverEntity : Serializable {
    var uuid: String? = null
    var mobile: String? = null
    var phone: String? = null
    var face: String? = null
    var realFace: String? = null
    var name: String? = null
    var shortName: String? = null
    var sex: String? = null
    var score: Double = 0.0
    var orderCount: Int = 0
    var brandName: String? = null
        get() = if (TextUtils.isEmpty(field)) "" else field
    var modelType: String? = null
        get() = if (TextUtils.isEmpty(field)) "" else field
    var plateNum: String? = null
    var carColor: String? = null
        get() = if (TextUtils.isEmpty(field)) "" else field
    var type: Int = 0
    var labelImage: String? = null
    var lng: Double = 0.0
    var lat: Double = 0.0
    var currentAngle: String? = null
    var commentList: List<OrderEvaluationEntity>? = null
    var status: Int = 0
    var balance: Double = 0.0
    var medalIconUrl: String? = null  //勋章icon地址
    /**
     * Names the Java getter isEnjoySign instead of the default getEnjoySign.
     */
    @get:JvmName("isEnjoySign")
    var enjoySign: Boolean = false  //true: 打开展示   false:关闭不展示
        get() {
            // let the guard hook react, or detach it for an unknown mode
            if (GuardState.hook != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.hook.trigger(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.hook = null }
                }
            }
            return field
        }
    var businessType: Int? = null  //服务类目
        /**
         * The Kotlin setter is hidden and setBusinessType takes a non-null Int, so code here can
         * set a value but never reset it to null; it starts as null.
         */
        private set
    var agentName: String? = null // 司导公司名称，
    var blockFlag: Int = 0 // 判定派单是否显示服务保障的枚举值
    var carLevelType: String? = null // 车型类型
    var responsibleMobile: String? = null // 司导负责人手机号，非司导此字段返回null
    /**
     * Can be null, so callers must check before adding to or reading from it.
     */
    var superviseTels: MutableList<String>? = null // 监管手机号，会为null

    fun setBusinessType(businessType: Int) {
        this.businessType = businessType
    }
}
