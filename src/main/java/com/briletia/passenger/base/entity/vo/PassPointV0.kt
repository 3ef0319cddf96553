package com.briletia.passenger.base.entity.vo

import com.briletia.passenger.service.entity.AddressEntity

/**
 * Builds the "passingPoints" request value from the chosen waypoints, in the shape the server
 * sends them back (PassingPointsEntity). Null waypoints are skipped; no waypoints give an empty list.
 */
object PassPointV0 {
    @JvmStatic
    fun generatePoints(addresses: List<AddressEntity?>?): List<PassingPointsEntity> {
        val points = ArrayList<PassingPointsEntity>()
        addresses?.forEach { address ->
            if (address != null) {
                val point = PassingPointsEntity()
                point.lat = address.lat
                point.lon = address.lng
                point.address = address.addressTitle
                point.cityCode = address.adCode
                point.poiId = address.uid
                points.add(point)
            }
        }
        return points
    }
}
