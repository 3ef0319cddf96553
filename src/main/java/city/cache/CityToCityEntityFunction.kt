/*
 * Mapping function that builds a CityEntity per city, copying its identifiers and parsing the
 * comma-separated center string into numeric lat and lng. Parse failures are handled per city, so
 * one bad center neither drops that city nor aborts the list.
 */
package city.cache

import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.CityEntity
import com.briletia.passenger.module.entity.T3CityEntity

import io.reactivex.functions.Function

import tracking.Tracker

object CityToCityEntityFunction : Function<List<T3CityEntity>, List<CityEntity>> {
    override fun apply(t: List<T3CityEntity>): List<CityEntity> {
        // A known tracker mode gets a report; any other mode detaches the reporter
        if (Tracker.reporter != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                else -> synchronized(Tracker.lock) { Tracker.reporter = null }
            }
        }
        val result = ArrayList<CityEntity>()
        if (t != null) {
            for (city in t) {
                val entity = CityEntity()
                entity.cityName = city.cityName
                entity.cityCode = city.cityCode
                entity.amapCityCode = city.amapCityCode
                entity.cityUUID = city.cityUUID
                val centerStr = city.center
                if (Tracker.reporter != null) {
                    when (Tracker.mode) {
                        "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                        else -> synchronized(Tracker.lock) { Tracker.reporter = null }
                    }
                }
                val latLng = try {
                    // The second field is the first T3LatLng argument and the first field the
                    // second: for a center of "a,b", b goes in first and a second. Any fields
                    // after the second are ignored.
                    val coords = centerStr.split(",".toRegex())
                    T3LatLng(coords[1].toDouble(), coords[0].toDouble())
                } catch (e: Exception) {
                    e.printStackTrace()
                    T3LatLng(0.0, 0.0)
                }
                entity.lng = latLng.lng
                entity.lat = latLng.lat
                result.add(entity)
            }
        }
        return result
    }
}
