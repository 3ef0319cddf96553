package app.elderly.call;

import com.google.gson.reflect.TypeToken;
import com.briletia.elderly.business.call.ElderlyCallPresenter;
import com.briletia.elderly.business.data.ElderlySpotCoordinateEntity;

import java.util.List;

/**
 * 用于 Gson 解析 ElderlySpotCoordinateEntity 列表
 */
public class SpotCoordinateListToken extends TypeToken<List<ElderlySpotCoordinateEntity>> {
    /**
     * The owner argument is ignored. It only ties the token to the callback that creates it.
     */
    public SpotCoordinateListToken(ElderlyCallPresenter.SpotCoordinateCallback owner) {}
}
