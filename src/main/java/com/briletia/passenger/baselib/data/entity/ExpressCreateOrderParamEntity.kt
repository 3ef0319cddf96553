/*
 * Collects the parameters for creating an express order: origin, vehicle levels, region codes,
 * trip and booking time, business type, transit details, chosen products and passengers. It also
 * carries errCode, msg and data fields. The getters of isAllSelected and confirmCreate, and
 * toString itself, each run the PendingRequestHolder check, so one toString call reaches that
 * check three times. The outer class is not Serializable, but the nested RoutePlanTrafficDto is.
 */
package com.briletia.passenger.baselib.data.entity

import guard.PendingRequestHolder
import java.io.Serializable

class ExpressCreateOrderParamEntity {
    /**
     * 起点
     */
    var originAddressTitle: String? = null

    /**
     * 起点详细地址
     */
    var originDetailAddressTitle: String? = null

    var vehicleLeveList: List<Int>? = null
    var adCode: String? = null
    var cityCode: String? = null
    var typeTrip = 0
    var bookTime: Long = 0
    var businessType: BusinessType? = null
    var isAllSelected: Boolean = false
        get() {
            // Runs on every read, including the read inside toString. Once an else-branch has
            // cleared pending, later reads skip the block.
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
    var routePlanTrafficDto: RoutePlanTrafficDto? = null
    var errCode = 0
    var msg: String? = null
    var data: String? = null
    /**
     * Gives the Java getter the name isConfirmCreate() instead of getConfirmCreate().
     * isAllSelected already starts with "is", so Kotlin gives it that getter name by itself.
     */
    @get:JvmName("isConfirmCreate")
    var confirmCreate = false
        get() {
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
    var destDateTimeLong: Long = 0

    /**
     * 产品列表
     */
    var newProductList: List<CarDimensionFaresEntity>? = null
    var carModelsLevelUuid: String? = null
    var applyPassengerDtos: MutableList<ApplyPassengerDtos>? = null
    /**
     * The private fields below have no accessors in this class. toString leaves them out, as it
     * also does the origin titles and applyPassengerDtos.
     */
    private var sceneId: String? = null
    private var sceneName: String? = null
    private var sceneRuleId: String? = null
    private var remark: String? = null
    private var departmentId: String? = null

    /**
     * 是否需要搜索酒店司机
     */
    private var hotelCall = false
    private var toDriverRemark: String? = null

    /**
     * Example: with mode "9" and a pending request, the first check clears it, so the checks in
     * the isAllSelected and confirmCreate getters find null and do nothing. With mode "2", if
     * dispatch leaves the request in place, each of the three checks dispatches it.
     */
    override fun toString(): String {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return "ExpressCreateOrderParamEntity{" +
                "vehicleLeveList=" + vehicleLeveList +
                ", adCode='" + adCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", typeTrip=" + typeTrip +
                ", bookTime=" + bookTime +
                ", businessType=" + businessType +
                ", isAllSelected=" + isAllSelected +
                ", routePlanTrafficDto=" + routePlanTrafficDto +
                ", errCode=" + errCode +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                ", confirmCreate=" + confirmCreate +
                ", destDateTimeLong=" + destDateTimeLong +
                ", carModelsLevelUuid='" + carModelsLevelUuid + '\'' +
                ", newProductList=" + newProductList +
                '}'
    }

    /**
     * One passenger entry in applyPassengerDtos, with type defaulting to 0. Unlike
     * RoutePlanTrafficDto, it is not Serializable.
     */
    class ApplyPassengerDtos {
        var mobile: String? = null
        var name: String? = null
        var type = 0
    }


    /**
     * Flight or train details tied to the route: name and number, coordinates, delay, planned and
     * estimated times, cities, airports and terminals.
     */
    class RoutePlanTrafficDto: Serializable {
        /**
         * 航班or机车名称
         */
        var trafficName: String? = null

        /**
         * 航班or机车号
         */
        var trafficNumber: String? = null

        var lat: Double = 0.0

        var lng: Double = 0.0

        var delayTime: Int = 0

        /**
         * Times are kept as preformatted strings rather than parsed values, so nothing here
         * enforces a format.
         */
        var planDepartTimeStr: String? = null

        var estimatedDepartTimeStr: String? = null

        var planArrivalTimeStr: String? = null

        var estimatedArrivalTimeStr: String? = null

        /**
         * 地址
         */
        var address: String? = null

        /**
         * 地址名称
         */
        var addressTitle: String? = null

        /**
         * 出发城市
         */
        var departAddress: String? = null

        /**
         * 到达城市
         */
        var arrivalAddress: String? = null

        /**
         * 出发城市代码
         */
        var deptCityCode: String? = null

        /**
         * 到达城市代码
         */
        var destCityCode: String? = null

        /**
         * 出发机场名称
         */
        var deptAirportName: String? = null

        /**
         * 到达机场名称
         */
        var destAirportName: String? = null

        /**
         * 摘要
         */
        var summary: String? = null

        var uuid: String? = null

        var adCode: String? = null

        var city: String? = null

        /**
        起飞航站楼
         */
        var deptTerminal: String? = null

        /**
        降落航站楼
         */
        var destTerminal: String? = null

    }
}
