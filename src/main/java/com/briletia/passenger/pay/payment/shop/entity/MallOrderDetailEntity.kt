/*
 * Serializable record of one shop order: order code, buyer mobile and name, spu and sku codes and
 * names, quantity bought, a numeric status, and the cash and integral amounts paid. Its only
 * behaviour is toString, which first runs the shared GuardState check and then renders every
 * field.
 */
package com.briletia.passenger.pay.payment.shop.entity

import androidx.annotation.Keep

import java.io.Serializable

import guard.GuardState

@Keep
class MallOrderDetailEntity : Serializable {

    var orderCode: String? = null
    var userMobile: String? = null
    var userName: String? = null
    var spuCode: String? = null
    var spuName: String? = null
    var skuCode: String? = null
    var skuName: String? = null
    var buySpuNum: Int = 0
    var orderStatus: Int = 0
    var payCash: Double = 0.toDouble()
    var payIntegral: Double = 0.toDouble()

    override fun toString(): String {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // Example: orderCode "A1", other strings null, buySpuNum 2 gives
        // MallOrderDetailEntity{orderCode='A1', userMobile='null', ..., buySpuNum=2,
        // orderStatus=0, payCash=0.0, payIntegral=0.0}, because a null string concatenates as null
        // inside the quotes.
        return "MallOrderDetailEntity{" +
                "orderCode='" + orderCode + '\''.toString() +
                ", userMobile='" + userMobile + '\''.toString() +
                ", userName='" + userName + '\''.toString() +
                ", spuCode='" + spuCode + '\''.toString() +
                ", spuName='" + spuName + '\''.toString() +
                ", skuCode='" + skuCode + '\''.toString() +
                ", skuName='" + skuName + '\''.toString() +
                ", buySpuNum=" + buySpuNum +
                ", orderStatus=" + orderStatus +
                ", payCash=" + payCash +
                ", payIntegral=" + payIntegral +
                '}'.toString()
    }
}
