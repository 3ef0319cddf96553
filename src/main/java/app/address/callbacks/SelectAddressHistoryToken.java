/*
 * Gson TypeToken that captures List<SmartHistoryEntity>. Because it is a subclass, the element
 * type survives erasure, so a JSON history list parses into entities, not maps.
 */
package app.address.callbacks;

import com.google.gson.reflect.TypeToken;
import com.briletia.passenger.module.entity.SmartHistoryEntity;
import com.briletia.passenger.module.selectaddress.map.SelectMapAddressPresenter;

import java.util.List;

public class SelectAddressHistoryToken extends TypeToken<List<SmartHistoryEntity>> {

    public SelectAddressHistoryToken(app.net.callback.NetCallback<?> callback) {
    }
}
