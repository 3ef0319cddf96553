/*
 * Gson TypeToken for List<SmartHistoryEntity>, letting a cached JSON history list be read back
 * with its element type.
 */
package app.address.select.origin.callback;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.module.entity.SmartHistoryEntity;

import java.util.List;

public class SmartHistoryCacheToken extends TypeToken<List<SmartHistoryEntity>> {

    public SmartHistoryCacheToken(PointListCallback callback) {
    }
}
