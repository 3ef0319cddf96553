/*
 * Sets up an AMap RecommendSpotManager on a T3Map's AMap with the options from a
 * RecommendSpotConfig and logs the result of the privacy check it reports. It also turns a
 * reverse-geocoded address into an AddressEntity and declares listener interfaces for
 * recommendation results, click filtering and attach outcomes.
 */
package app.map.pickupspot;

import android.content.Context;

import com.amap.pickupspot.AMapPrivacyStatusListener;
import com.amap.pickupspot.RecommendSpotInfo;
import com.amap.pickupspot.RecommendSpotManager;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.briletia.passenger.service.entity.AddressEntity;
import android.text.TextUtils;
import com.t3.common.map.T3Map;

import app.log.CommonUtilsKt;

/**
 * 高德推荐上车点的控制器
 *
 */
public class RecommendSpotController {


    public RecommendSpotManager manager;

    public RecommendSpotController(Context context, T3Map map, RecommendSpotConfig spotConfig) {

        //创建RecommendSpotManager类，传入上下文、aMap对象与配置项
        manager = new RecommendSpotManager(context,
                map.toAMap(),
                spotConfig.options,
                new AMapPrivacyStatusListener() {
                    @Override
                    public void privacyStatusCallback(boolean check) {
                        // The check result is only logged with stack info under the module_map
                        // tag; nothing else here depends on it.
                        CommonUtilsKt.logWithStackInfo("module_map", "T3RecommendSpotManager-隐私合规校验是否通过: " + check);
                    }
                });


    }

    /**
     * Address entity of a reverse-geocoded place, used when no recommended spot could be attached.
     */
    public AddressEntity createEntity(RegeocodeAddress address) {
        AddressEntity entity = new AddressEntity();
        // A null address yields an empty entity rather than null, so callers can still use the
        // result.
        if (address == null) {
            return entity;
        }
        entity.setAddressTitle(address.getFormatAddress());
        entity.setAddress(address.getFormatAddress());
        entity.setCountry(address.getCountry());
        entity.setProvince(address.getProvince());
        // When getCity() is null or empty the district is used as the city, and the district is
        // also stored in its own field.
        entity.setCity(TextUtils.isEmpty(address.getCity()) ? address.getDistrict() : address.getCity());
        entity.setDistrict(address.getDistrict());
        entity.setCityCode(address.getCityCode());
        entity.setAdCode(address.getAdCode());
        return entity;
    }

    public interface RecommendSpotListener {
        void onSuccess();

        void onError(String msg);
    }

    public interface RecommendSpotFilter {
        boolean onRecommendSpotClick(RecommendSpotInfo info);
    }

    public interface RecommendSpotObserver {
        void attachedRecommendSpot(RecommendSpot2 spot);

        void attachedRecommendSpotFailed(AddressEntity entity);
    }


}
