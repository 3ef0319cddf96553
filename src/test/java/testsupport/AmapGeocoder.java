package testsupport;

import android.content.Context;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Amap's reverse geocoding (a web service), answered at the SDK's boundary for the tests that name
 * it in @Config(shadows=...): any point is in the city the test sets with city (by default Nanjing),
 * at the place it sets with at (by default the north square of Nanjing South station), named by its
 * point of interest there. A point the test names with failsAt gets the service's failure (1804, no network).
 */
@Implements(GeocodeSearch.class)
public class AmapGeocoder {
    private static String province, city, cityCode, district, adCode, street, poi;
    private static final Set<String> failing = new HashSet<>();
    private GeocodeSearch.OnGeocodeSearchListener listener;

    static {
        reset();
    }

    /** The place every point is at until the test ends: its district, the district's code, its street and its point of interest. */
    public static void at(String district, String adCode, String street, String poi) {
        AmapGeocoder.district = district;
        AmapGeocoder.adCode = adCode;
        AmapGeocoder.street = street;
        AmapGeocoder.poi = poi;
    }

    /** The city every point is in until the test ends: its province, name and city code. */
    public static void city(String province, String city, String cityCode) {
        AmapGeocoder.province = province;
        AmapGeocoder.city = city;
        AmapGeocoder.cityCode = cityCode;
    }

    /** The service fails for this point until the test ends. */
    public static void failsAt(double lat, double lng) {
        failing.add(lat + "," + lng);
    }

    @Resetter
    public static void reset() {
        failing.clear();
        city("江苏省", "南京市", "025");
        at("雨花台区", "320114", "南站北广场", "南京南站北广场");
    }

    @Implementation
    protected void __constructor__(Context context) {}

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void getFromLocationAsyn(RegeocodeQuery query) {
        if (failing.contains(query.getPoint().getLatitude() + "," + query.getPoint().getLongitude())) {
            listener.onRegeocodeSearched(null, 1804);
            return;
        }
        RegeocodeAddress address = new RegeocodeAddress();
        address.setProvince(province);
        address.setCity(city);
        address.setCityCode(cityCode);
        address.setDistrict(district);
        address.setAdCode(adCode);
        address.setFormatAddress(province + city + district + street);
        address.setPois(List.of(new PoiItem("poi-1", query.getPoint(), poi, "")));
        listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
    }
}
