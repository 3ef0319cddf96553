/*
 * Holds one server-pushed order notification: business and operation codes, title, text, order
 * uuid and a nested ExtendDataEntity with the order's details. Only isActiveOrder has logic; it
 * runs the shared GuardState check and then reads the nested typeTime.
 */
package com.briletia.passenger.baselib.data.entity

import android.text.TextUtils
import com.briletia.passenger.base.entity.BaseEntity
import guard.GuardState

/*
 * @ Description : 服务端推送的订单状态变化消息
 */
class SocketDataEntity : BaseEntity() {

    //业务类型 0:远程叫车
    var orderType: Int = 0

    //操作类型 1:订单业务
    var opCode: Int = 0

    //通知标题
    var title: String? = null

    //通知内容
    var content: String? = null

    //订单uuid
    var orderUuid: String? = null

    //通知相关数据
    var order: ExtendDataEntity? = null

    class ExtendDataEntity : BaseEntity() {
        //1:即时单，2:预约单
        var typeTime: String? = null

        //0:普通快车，1:小巴，2:惠州 3:'早鸟' 4:'蕃满'
        var typeEnt: String? = null

        //运力类型
        var transportType:String? = null

        var typeModule: String? = null

        //司机 uuid
        var driverUuid: String? = null

        //uuid
        var uuid: String? = null

        var routeNo : String? = null
    }

    //判断是否是即时单
    fun isActiveOrder(): Boolean {
        // 已知模式下上报状态，否则清除监听
        if (GuardState.tracker != null) {
            // Mode "0" to "4" reports arrayOf(1) to the tracker; any other mode value sets the
            // tracker to null under GuardState.lock, so later calls skip this block entirely.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // A null order gives false. Otherwise the result is true only when typeTime is exactly
        // "1", so "2", null or " 1" all give false.
        return order?.let {
            val typeTime = it.typeTime
            TextUtils.equals("1", typeTime)
        } ?: false
    }
}
