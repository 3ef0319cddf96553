/*
 * Wraps the AMap location client and the SDK's search listeners, turning SDK callbacks into
 * ResultCallback calls that carry a LocationEntity, or null on failure. initClient lazily builds a
 * single-shot, high-accuracy client that asks for Chinese address text and binds it to a
 * MyLocationListener. That listener delivers one result to every callback in its list and then
 * empties the list. SeriesLocationListener does the same success/fallback/null work for
 * seriesClient, with one fixed callback. The static search callbacks treat result code 1000 as
 * success and pass null for any other outcome.
 */
package app.location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.JsonNull;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.t3.common.map.entity.LocationEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import f.j.init.AppContext;
import app.callback.ResultCallback;
import app.json.GsonHolder;
import app.log.CommonUtilsKt;

public class LocationService {
    private static final String LOG_TAG = "Acme_Location_Service";

    /**
     * The shared instance whose clients and listener the inner listener classes read.
     */
    public static final LocationService INSTANCE = new LocationService();

    /**
     * Set by initClient. MyLocationListener uses it to stop locating and to read the last known
     * fix.
     */
    public AMapLocationClient locationClient;
    /**
     * SeriesLocationListener reads its last known fix after a failed update, so it must be set
     * before such an update arrives.
     */
    public AMapLocationClient seriesClient;

    /**
     * Holds the pending callbacks for the single-shot client; stays null until initClient
     * succeeds.
     */
    public MyLocationListener naviListener;

    /**
     * Uses double-checked locking on the AMapLocationClient class. The inner null check stops two
     * threads that both passed the outer check from each building a client.
     */
    public final void initClient() {
        if (locationClient == null) {
            synchronized (AMapLocationClient.class) {
                if (locationClient == null) {
                    try {
                        // If construction throws, locationClient stays null and the
                        // option and listener setup below is skipped.
                        locationClient = new AMapLocationClient(AppContext.getContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning here also leaves naviListener null. Because locationClient is
                        // still null, a later call tries construction again.
                        return;
                    }
                    AMapLocationClientOption option = new AMapLocationClientOption();
                    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    // With the single-location mode below, each start of the client yields one fix
                    // instead of a stream.
                    option.setOnceLocationLatest(true);
                    option.setOnceLocation(true); //一次定位
                    option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
                    // Requests address data so the fix carries the country, province, city and
                    // street fields that fromAmapLocation copies.
                    option.setNeedAddress(true);

                    locationClient.setLocationOption(option);
                    naviListener = new MyLocationListener();
                    locationClient.setLocationListener(naviListener);
                }
            }
        }
    }

    public class MyLocationListener implements AMapLocationListener {
        /**
         * Callbacks waiting for the next fix; notifyCallbacks empties the list after each
         * delivery.
         */
        public List<ResultCallback<LocationEntity>> callbacks = new ArrayList<>();

        @Override
        public void onLocationChanged(final AMapLocation location) {
            // Stops the client on every delivery, so each start produces at most one round of
            // callbacks.
            if (locationClient != null) {
                locationClient.stopLocation();
            }
            // Error code 0 means success. On failure, the last known fix is used if it succeeded
            // itself; otherwise null is sent.
            if (location.getErrorCode() == 0) {
                notifyCallbacks(LocationConverter.fromAmapLocation(location));
            } else {
                AMapLocation lastLocation = locationClient.getLastKnownLocation();
                if (lastLocation != null && lastLocation.getErrorCode() == 0) {
                    CommonUtilsKt.logDefault(LOG_TAG, "getMyLocation Error--> result lastLocation:");
                    notifyCallbacks(LocationConverter.fromAmapLocation(lastLocation));
                } else {
                    CommonUtilsKt.logDefault(LOG_TAG, "getMyLocation Error--> code:" + location.getErrorCode() + " ErrorMessage: " + location.getErrorInfo());
                    notifyCallbacks(null);
                }
            }
        }

        /**
         * Calls each callback in list order with the same entity, null included, then clears the
         * list. A callback registered once is therefore called once.
         */
        public final void notifyCallbacks(LocationEntity locationEntity) {
            // A null or empty list means no one is waiting, so the result is dropped.
            if (callbacks == null || callbacks.size() == 0) return;
            for (ResultCallback<LocationEntity> c : callbacks) {
                c.call(locationEntity);
            }
            callbacks.clear();
        }
    }

    /**
     * Same success, fallback and null rules as MyLocationListener, but it neither stops a client
     * nor clears its callback. The one callback gets every update.
     */
    public class SeriesLocationListener implements AMapLocationListener {

        public ResultCallback<LocationEntity> callback;

        public SeriesLocationListener(ResultCallback<LocationEntity> callback) {
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Without a callback, the update is logged and dropped.
            if (this.callback == null) {
                CommonUtilsKt.logDefault(LOG_TAG, "getMySeriesLocation Error--> :callback is null ");
                return;
            }
            if (location.getErrorCode() == 0) {
                LocationEntity locationItem = LocationConverter.fromAmapLocation(location);
                callback.call(locationItem);
            } else {
                AMapLocation lastLocation = seriesClient.getLastKnownLocation();
                if (lastLocation != null && lastLocation.getErrorCode() == 0) {
                    CommonUtilsKt.logDefault(LOG_TAG, "getSeriesLocation Error--> result lastLocation:");
                    LocationEntity locationItem = LocationConverter.fromAmapLocation(lastLocation);
                    callback.call(locationItem);
                } else {
                    CommonUtilsKt.logDefault(LOG_TAG, "getSeriesLocation Error--> code:" + location.getErrorCode() + " ErrorMessage: " + location.getErrorInfo());
                    callback.call(null);
                }
            }
        }
    }

    public static class PoiSearchCallback implements PoiSearch.OnPoiSearchListener {

        public ResultCallback<List<LocationEntity>> callback;

        public PoiSearchCallback(ResultCallback<List<LocationEntity>> callback) {
            this.callback = callback;
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
            if (this.callback == null) return;

            // For a single-POI lookup, code 1000 wraps the one converted POI in a list, so callers
            // get the same type as a keyword search.
            if (i == 1000) {
                List<LocationEntity> locations = new ArrayList<>();
                locations.add(LocationConverter.fromPoiItem(poiItem));
                this.callback.call(locations);
            } else {
                CommonUtilsKt.logDefault(LOG_TAG, "PoiItemSearch Error!!!! errCode " + i);
                this.callback.call(null);
            }

        }

        @Override
        public void onPoiSearched(final PoiResult poiResult, final int resultCode) {
            if (this.callback == null) return;

            // On success every POI is converted, even when the list is empty, and the callback
            // gets the list before any analytics work. A tracking failure therefore cannot hold
            // back the result.
            if (resultCode == 1000) {
                List<PoiItem> poiList = poiResult.getPois();
                List<LocationEntity> locations = new ArrayList<>();
                for (PoiItem p : poiList) {
                    locations.add(LocationConverter.fromPoiItem(p));
                }

                this.callback.call(locations);
                // Sends one "C_PoiResult" analytics event per raw POI, with the POI serialized to
                // a JSON string by Gson.
                for(PoiItem poiItem : poiList){
                    try {
                        JSONObject jsonObject = new JSONObject();
                        String poiStr = null;
                        if (poiItem == null) {
                            // A null entry is recorded as the JSON text for null.
                            poiStr = GsonHolder.gson.toJson(JsonNull.INSTANCE);
                        } else {
                            try {
                                // If Gson throws, poiStr stays null. The event is still tracked,
                                // but org.json's put stores no PoiResult mapping for a null value.
                                poiStr = GsonHolder.gson.toJson(poiItem);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        jsonObject.put("PoiResult", poiStr);
                        SensorsDataAPI.sharedInstance().track("C_PoiResult",jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                CommonUtilsKt.logDefault(LOG_TAG, "PoiSearch Error!!!! errCode " + resultCode);
                this.callback.call(null);
            }
        }

    }

    /**
     * Stores the queried coordinates because the reverse-geocode result is not read for them. The
     * entity's position is always the requested point.
     */
    public static class RegeocodeCallback implements GeocodeSearch.OnGeocodeSearchListener {

        public ResultCallback<LocationEntity> callback;
        public double latitude;
        public double longitude;

        public RegeocodeCallback(double latitude, double longitude, ResultCallback<LocationEntity> callback) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.callback = callback;
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errCode) {
            if (callback == null) {
                CommonUtilsKt.logDefault(LOG_TAG, "call == null");
                return;
            }
            if (errCode == 1000) {
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                    // Coordinates come from the request; everything else is filled from the result
                    // below.
                    LocationEntity aLocal = new LocationEntity(latitude, longitude);

                    String aLocalText = "";
                    List<PoiItem> poiItemList = regeocodeResult.getRegeocodeAddress().getPois();
                    // The first nearby POI supplies the title, but only if that title is
                    // non-empty. Its id is copied in either case.
                    if (poiItemList != null && !poiItemList.isEmpty()) {
                        PoiItem poiItem = poiItemList.get(0);
                        if (!poiItem.getTitle().isEmpty()) {
                            aLocalText = poiItem.getTitle();
                        }
                        aLocal.setPoiId(poiItem.getPoiId());
                    }

                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    // Without a POI title, the title keeps the part of the formatted address from
                    // the district on. For example, "ProvCityDistRoad1" with district "Dist"
                    // splits into "ProvCity" and "Road1", giving "DistRoad1". If the district is
                    // empty or not found, the whole formatted address is used.
                    if (TextUtils.isEmpty(aLocalText)) {
                        String[] addressParts = address.getFormatAddress().split(address.getDistrict());
                        if (addressParts.length > 1 && !TextUtils.isEmpty(address.getDistrict())) {
                            aLocalText = address.getDistrict() + addressParts[1];
                        } else {
                            aLocalText = address.getFormatAddress();
                        }
                    }

                    aLocal.setAddressTitle(aLocalText);
                    aLocal.setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    aLocal.setCountry(regeocodeResult.getRegeocodeAddress().getCountry());
                    aLocal.setProvince(regeocodeResult.getRegeocodeAddress().getProvince());
                    aLocal.setCity(regeocodeResult.getRegeocodeAddress().getCity());
                    // An empty city is replaced by the district name, so the city field is not
                    // left blank when a district exists.
                    if (TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getCity())) {
                        aLocal.setCity(regeocodeResult.getRegeocodeAddress().getDistrict());
                    }
                    aLocal.setDistrict(regeocodeResult.getRegeocodeAddress().getDistrict());
                    aLocal.setTownship(regeocodeResult.getRegeocodeAddress().getTownship());
                    aLocal.setCityCode(regeocodeResult.getRegeocodeAddress().getCityCode());
                    aLocal.setAdCode(regeocodeResult.getRegeocodeAddress().getAdCode());

                    callback.call(aLocal);
                } else {
                    // The request succeeded (code 1000) but the result or its address was missing,
                    // so callers get null.
                    CommonUtilsKt.logDefault(LOG_TAG, "RegeocodeSearch Error!!!! errCode " + 1000);
                    this.callback.call(null);
                }
            } else {
                CommonUtilsKt.logDefault(LOG_TAG, "RegeocodeSearch Error!!!! errCode " + errCode);
                this.callback.call(null);
            }
        }

        /**
         * Left empty because this listener only answers reverse-geocode requests.
         */
        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

        }
    }

    /**
     * Turns a forward geocode result into an entity with codes, region names and coordinates from
     * the first matching address only. No title or address text is set.
     */
    public static class GeocodeCallback implements GeocodeSearch.OnGeocodeSearchListener {

        public ResultCallback<LocationEntity> callback;

        public GeocodeCallback(ResultCallback<LocationEntity> callback) {
            this.callback = callback;
        }

        /**
         * Left empty because this listener only answers forward-geocode requests.
         */
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errCode) {

        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int errCode) {
            if (this.callback == null) return;

            if (errCode == 1000) {
                // A successful search with no addresses also gives null, but without a log line.
                if(result != null && result.getGeocodeAddressList() != null
                        && !result.getGeocodeAddressList().isEmpty()){
                    GeocodeAddress address = result.getGeocodeAddressList().get(0);

                    LocationEntity aLocal = new LocationEntity();
                    aLocal.setAdCode(address.getAdcode());
                    aLocal.setProvince(address.getProvince());
                    aLocal.setCity(address.getCity());
                    aLocal.setDistrict(address.getDistrict());
                    aLocal.setLat(address.getLatLonPoint().getLatitude());
                    aLocal.setLng(address.getLatLonPoint().getLongitude());

                    this.callback.call(aLocal);
                }else{
                    this.callback.call(null);
                }
            } else {
                CommonUtilsKt.logDefault(LOG_TAG, "GeocodeSearch Error!!!! errCode " + errCode);
                this.callback.call(null);
            }
        }
    }
}
