/*
 * Gson TypeToken subclass that captures the generic type List of latitude-longitude objects, so
 * Gson can parse a JSON array into that list.
 */
package app.elderly.call;

import com.google.gson.reflect.TypeToken;
import app.net.callback.NetCallback;
import com.t3.common.map.entity.T3LatLng;

import java.util.List;

/**
 * 用于 Gson 解析 ElderlySpotCoordinateEntity 列表
 */
public class SpotCoordinateListToken extends TypeToken<List<T3LatLng>> {
    public SpotCoordinateListToken(NetCallback<String> owner) {}
}
