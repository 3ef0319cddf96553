/*
 * Callback that receives a list of city entities.
 */
package city.cache;

import com.briletia.passenger.module.entity.T3CityEntity;

import java.util.List;

public interface CityListCallback {
    void onCitiesLoaded(List<T3CityEntity> cities);
}
