package testsupport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Amap's POI search (a web service), answered at the SDK's boundary for the tests that name it in
 * @Config(shadows=...): it finds the places of a small table whose name holds the keyword, in the
 * asked city (name, city code or area code) when the query keeps to it, of the asked types (Amap type
 * codes, "|" apart) and within the asked bound's range.
 */
@Implements(PoiSearch.class)
public class AmapPoiSearch {
    private static final List<PoiItem> PLACES = List.of(
            place("新街口", "中山路1号", "南京市", "025", "秦淮区", "320104", 32.0415, 118.7845),
            place("新街口", "新街口北大街", "北京市", "010", "西城区", "110102", 39.9402, 116.3677),
            place("夫子庙", "贡院街152号", "南京市", "025", "秦淮区", "320104", 32.0206, 118.7886),
            place("南站酒吧", "南站北广场", "南京市", "025", "雨花台区", "320114", 31.9700, 118.7975, "080304"));
    private PoiSearch.Query query;
    private PoiSearch.SearchBound bound;
    private PoiSearch.OnPoiSearchListener listener;

    private static PoiItem place(String title, String street, String city, String cityCode, String district, String adCode, double lat, double lng) {
        PoiItem item = new PoiItem("poi-" + adCode + "-" + title, new LatLonPoint(lat, lng), title, street);
        item.setCityName(city);
        item.setCityCode(cityCode);
        item.setAdName(district);
        item.setAdCode(adCode);
        return item;
    }

    private static PoiItem place(String title, String street, String city, String cityCode, String district, String adCode, double lat, double lng, String type) {
        PoiItem item = place(title, street, city, cityCode, district, adCode, lat, lng);
        item.setTypeCode(type);
        return item;
    }

    @Implementation
    protected void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    @Implementation
    protected void __constructor__(Context context, PoiSearch.Query query) {
        this.query = query;
    }

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void searchPOIAsyn() {
        String city = query.getCity() == null ? "" : query.getCity();
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            boolean inCity = place.getCityName().startsWith(city) || city.equals(place.getCityCode()) || city.equals(place.getAdCode());
            String types = query.getCategory() == null ? "" : query.getCategory();
            boolean ofType = types.isEmpty() || ("|" + types + "|").contains("|" + place.getTypeCode() + "|");
            boolean inBound = bound == null || bound.getRange() >= 111_000 * Math.hypot(place.getLatLonPoint().getLatitude() - bound.getCenter().getLatitude(),
                    (place.getLatLonPoint().getLongitude() - bound.getCenter().getLongitude()) * Math.cos(Math.toRadians(bound.getCenter().getLatitude())));
            if (place.getTitle().contains(query.getQueryString()) && (inCity || !query.getCityLimit()) && ofType && inBound) {
                found.add(place);
            }
        }
        PoiResult result = PoiResult.createPagedResult(query, null, List.of(), List.of(), query.getPageSize(), 1, found);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPoiSearched(result, 1000));
    }
}
