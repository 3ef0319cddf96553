/*
 * Gson type token whose generic superclass lets getType report List of SmartHistoryEntity, so Gson
 * can read that list without type erasure.
 */
package app.address;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.module.entity.SmartHistoryEntity;

import java.util.List;

public class SmartHistoryListTypeToken extends TypeToken<List<SmartHistoryEntity>> {

    public SmartHistoryListTypeToken(RecommendAddressCallback originViewRef) {
    }
}
