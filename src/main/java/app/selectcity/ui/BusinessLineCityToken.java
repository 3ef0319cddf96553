/*
 * Gson TypeToken capturing List<T3BusinessLineCityEntity>, so business-line city JSON parses into
 * typed entities despite erasure.
 */
package app.selectcity.ui;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.module.entity.T3BusinessLineCityEntity;
import com.briletia.passenger.module.selectcity.T3SelectCityPresenter;

import java.util.List;

public class BusinessLineCityToken extends TypeToken<List<T3BusinessLineCityEntity>> {
    public BusinessLineCityToken(T3SelectCityPresenter presenter) {
    }
}
