/*
 * Captures ResultEntity<MarketingActivityEntity> as a Gson TypeToken so the parameterized type
 * survives erasure during deserialization.
 */
package app.brivitia.typetoken;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.base.entity.ResultEntity;
import com.briletia.passenger.module.brivitia.data.MarketingActivityEntity;

public class MarketingActivityTypeToken extends TypeToken<ResultEntity<MarketingActivityEntity>> {

}
