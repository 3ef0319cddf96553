/*
 * Copies AMap SDK objects into the app's LocationEntity, one field at a time. fromAmapLocation
 * handles a device location fix. fromPoiItem handles a point of interest returned by search,
 * including its nested sub-POIs. Both methods are static and build a new entity on each call, so
 * callers own the result.
 */
package app.location;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.SubPoiItem;
import com.t3.common.map.entity.LocationEntity;
import com.t3.common.map.entity.SubPoiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class LocationConverter {

    public static final int DEFAULT_CODE = 0;
    private static LruCache<Integer, LocationEntity> sCache = new LruCache(50);

    /**
     * A null fix gives null rather than an empty entity. Otherwise the result holds address text,
     * administrative codes and names, coordinates, motion data and the SDK's location type and
     * trust level.
     */
    public static LocationEntity fromAmapLocation(final AMapLocation location) {
        if (location == null) return null;

        LocationEntity locationItem = new LocationEntity();

        locationItem.setCountry(location.getCountry());

        // The SDK's full address string becomes the title. The address field below is rebuilt from
        // its parts instead.
        locationItem.setAddressTitle(location.getAddress());
        // City, district and street are joined with no separator. For example, city "A", district
        // "B" and street "C" give "ABC".
        locationItem.setAddress(location.getCity() + location.getDistrict() + location.getStreet());

        locationItem.setAdCode(location.getAdCode());
        locationItem.setCityCode(location.getCityCode());
        locationItem.setProvince(location.getProvince());
        locationItem.setCity(location.getCity());
        locationItem.setDistrict(location.getDistrict());

        locationItem.setLat(location.getLatitude());
        locationItem.setLng(location.getLongitude());
        locationItem.setAltitude(location.getAltitude());
        locationItem.setAccuracy(location.getAccuracy());
        locationItem.setBearing(location.getBearing());
        locationItem.setSpeed(location.getSpeed());
        locationItem.setTime(location.getTime());

        locationItem.setLocationType(location.getLocationType());
        locationItem.setTrustedLevel(location.getTrustedLevel());

        return locationItem;
    }

    /**
     * The poi argument is read directly, so it must not be null. Unlike fromAmapLocation, this
     * method keeps the type code and sub-POIs, but no altitude, speed or time.
     */
    public static LocationEntity fromPoiItem(final PoiItem poi) {
        LocationEntity item = new LocationEntity();
        //poiId
        String poiId = poi.getPoiId();
        // A null or empty id leaves poiId unset on the entity. Otherwise every space is removed,
        // so "B0 12" is stored as "B012".
        if (!TextUtils.isEmpty(poiId)) { //保存时去空格
            poiId = poiId.replace(" ", ""); //去空格
            item.setPoiId(poiId);
        }
        //基础信息
        item.setAddressTitle(poi.getTitle());
        // Built in the same city + area + detail shape as fromAmapLocation, with the POI's snippet
        // as the detail.
        item.setAddress(poi.getCityName() + poi.getAdName() + poi.getSnippet());

        //业务信息
        item.setAdCode(poi.getAdCode());
        item.setCityCode(poi.getCityCode());
        item.setProvince(poi.getProvinceName());
        item.setCity(poi.getCityName());
        item.setTypeCode(poi.getTypeCode());
        item.setDistrict(poi.getAdName());

        item.setLat(poi.getLatLonPoint().getLatitude());
        item.setLng(poi.getLatLonPoint().getLongitude());

        // Each sub-POI becomes a SubPoiItemEntity in the SDK's order. An empty sub-POI list still
        // sets an empty list on the entity.
        List<SubPoiItemEntity> subPoiItems = new ArrayList();
        for (SubPoiItem subPoi : poi.getSubPois()) {
            subPoiItems.add(new SubPoiItemEntity(subPoi.getPoiId(), subPoi.getTitle(),
                    subPoi.getSubName(), subPoi.getLatLonPoint().getLatitude(), subPoi.getLatLonPoint().getLongitude()));
        }
        item.setSubPoiItems(subPoiItems);

        return item;
    }
}
