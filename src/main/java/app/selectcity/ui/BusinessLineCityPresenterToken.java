/*
 * Gson TypeToken for List<T3BusinessLineCityEntity>. Because it is a subclass, the generic list
 * type stays readable at runtime for deserialization.
 */
package app.selectcity.ui;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity;
import com.briletia.passenger.module.selectcity.T3SelectCityPresenter;

import java.util.List;

public class BusinessLineCityPresenterToken extends TypeToken<List<T3BusinessLineCityEntity>> {
    public BusinessLineCityPresenterToken(T3SelectCityPresenter presenter) {
    }
}
