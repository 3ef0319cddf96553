package com.briletia.passenger.map.sensor

/**
 * One POI as reported in the poi_content of the address tracking events: its id, source type
 * and position.
 */
class PoiEntity(val poiId: String?, val poiType: Int, val lng: Double, val lat: Double)
