/*
 * Gson TypeToken for List<SmartHistoryEntity>, so a recent-history JSON list parses into typed
 * entities.
 */
package app.passenger.address.select;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.module.entity.SmartHistoryEntity;

import java.util.List;

public class RecentHistoryToken extends TypeToken<List<SmartHistoryEntity>> {

    public RecentHistoryToken(SmartRecommendCallback callback) {
    }
}
