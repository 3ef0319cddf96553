package testsupport;

import android.content.Context;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Amap's reverse geocoding (a web service), answered at the SDK's boundary for the tests that name
 * it in @Config(shadows=...): any point is in Nanjing, at the place the test sets with at (by
 * default the north square of Nanjing South station), named by its point of interest there.
 */
@Implements(GeocodeSearch.class)
public class AmapGeocoder {
    private static String district, adCode, street, poi;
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

    @Resetter
    public static void reset() {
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
        RegeocodeAddress address = new RegeocodeAddress();
        address.setCity("南京市");
        address.setCityCode("025");
        address.setDistrict(district);
        address.setAdCode(adCode);
        address.setFormatAddress("江苏省南京市" + district + street);
        address.setPois(List.of(new PoiItem("poi-1", query.getPoint(), poi, "")));
        listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
    }
}
