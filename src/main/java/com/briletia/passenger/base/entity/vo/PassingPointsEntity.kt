package com.briletia.passenger.base.entity.vo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One passing point carried by an order (OrderEntity.passingPoints): its position, address, city
 * code, POI id and status as sent by the server.
 */
@Keep
class PassingPointsEntity : Serializable {
    var status: Int = 0
    var lat: Double = 0.0
    var lon: Double = 0.0
    var address: String? = null
    var cityCode: String? = null
    var poiId: String? = null
}
