/*
 * Single hook through which a loaded city list is passed on.
 */
package city.cache

import com.briletia.passenger.module.entity.T3CityEntity

interface CityListCallback {
    fun onCitiesLoaded(cities: List<T3CityEntity>)
}
