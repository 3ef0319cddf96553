/*
 * Singleton result callback that casts its payload to a JSON string and parses it into a
 * SocketDataEntity with JsonUtils2.
 */
package app.elderly.detail.ongoing;

import com.briletia.passenger.baselib.data.entity.SocketDataEntity;

import app.main.feature.core.callback.ResultCallback;
import app.util2.JsonUtils2;

public final class SocketDataParser implements ResultCallback {

    public static final SocketDataParser INSTANCE = new SocketDataParser();

    @Override
    public final void onResult(Object payload) {
        SocketDataEntity socketDataEntity = JsonUtils2.INSTANCE.fromJson((String) payload, SocketDataEntity.class);
    }
}
