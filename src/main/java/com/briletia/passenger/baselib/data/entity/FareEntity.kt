package com.briletia.passenger.baselib.data.entity

/**
 * 实时费用: the amount paid so far on a running order, as the realtime cost request returns it.
 */
class FareEntity {
    //实际支付
    var actPaid: Double? = null
}
