/*
 * Gson TypeToken for List<SmartHistoryEntity>; subclassing fixes the generic type so Gson can read
 * it despite erasure.
 */
package address.smart.history;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.module.entity.SmartHistoryEntity;

import java.util.List;

public class SmartHistoryListToken extends TypeToken<List<SmartHistoryEntity>> {

    public SmartHistoryListToken(SmartHistoryCallback callback) {
    }
}
