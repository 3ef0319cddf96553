/*
 * Mapping function that copies each city's name, codes, UUID and raw center string into a new
 * business-line entity, keeping input order.
 */
package city.cache

import com.briletia.passenger.module.entity.T3BusinessLineCityEntity
import com.briletia.passenger.module.entity.T3CityEntity

import io.reactivex.functions.Function

import tracking.Tracker

object CityToBusinessLineFunction : Function<List<T3CityEntity>, List<T3BusinessLineCityEntity>> {
    override fun apply(t: List<T3CityEntity>): List<T3BusinessLineCityEntity> {
        // A known tracker mode gets a report; any other mode detaches the reporter
        if (Tracker.reporter != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                else -> synchronized(Tracker.lock) { Tracker.reporter = null }
            }
        }
        // An empty input gives an empty list, and a new list is returned rather than the input.
        val result = ArrayList<T3BusinessLineCityEntity>()
        if (t != null) {
            for (city in t) {
                val entity = T3BusinessLineCityEntity()
                entity.cityName = city.cityName
                entity.cityCode = city.cityCode
                entity.amapCityCode = city.amapCityCode
                entity.cityUUID = city.cityUUID
                // The center is copied as the unparsed string, unlike CityToCityEntityFunction,
                // which splits it into coordinates.
                entity.center = city.center
                result.add(entity)
            }
        }
        return result
    }
}
