package testsupport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Amap's navigation engine (a host: it plans drive routes on Amap's servers), answered at the
 * SDK's boundary for the tests that name it in @Config(shadows=...): calculateDriveRoute plans a
 * road 1.3 times the straight lines through the given points (stops included), at 30 km/h, and
 * reports success to the engine's listeners on the main looper a moment later, with the path
 * (its points, length and time) as getNaviPath.
 */
@Implements(AMapNavi.class)
public class AmapNavigation {
    private static AMapNavi navi;
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath path;

    @Resetter
    public static void reset() {
        navi = null;
    }

    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected void __constructor__(Context context) {}

    @Implementation
    protected static AMapNavi getInstance(Context context) {
        if (navi == null) {
            navi = ReflectionHelpers.callConstructor(AMapNavi.class, ClassParameter.from(Context.class, context));
        }
        return navi;
    }

    @Implementation
    protected void addAMapNaviListener(AMapNaviListener listener) {
        listeners.add(listener);
    }

    @Implementation
    protected void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    @Implementation
    protected boolean calculateDriveRoute(NaviPoi from, NaviPoi to, List<NaviPoi> through, int strategy) {
        List<NaviPoi> stops = new ArrayList<>(List.of(from));
        if (through != null) {
            stops.addAll(through);
        }
        stops.add(to);
        List<NaviLatLng> points = new ArrayList<>();
        double straight = 0;
        for (NaviPoi stop : stops) {
            LatLng b = stop.getCoordinate();
            if (!points.isEmpty()) {
                NaviLatLng a = points.get(points.size() - 1);
                double dy = (a.getLatitude() - b.latitude) * 111_000, dx = (a.getLongitude() - b.longitude) * 111_000 * Math.cos(Math.toRadians(b.latitude));
                straight += Math.sqrt(dx * dx + dy * dy);
            }
            points.add(new NaviLatLng(b.latitude, b.longitude));
        }
        int metres = (int) (straight * 1.3);
        path = new AMapNaviPath();
        ReflectionHelpers.callInstanceMethod(path, "setList", ClassParameter.from(List.class, points));
        ReflectionHelpers.callInstanceMethod(path, "setStartPoint", ClassParameter.from(NaviLatLng.class, points.get(0)));
        ReflectionHelpers.callInstanceMethod(path, "setEndPoint", ClassParameter.from(NaviLatLng.class, points.get(points.size() - 1)));
        ReflectionHelpers.callInstanceMethod(path, "setSteps", ClassParameter.from(List.class, new ArrayList<>()));
        ReflectionHelpers.callInstanceMethod(path, "setAllLength", ClassParameter.from(int.class, metres));
        ReflectionHelpers.callInstanceMethod(path, "setAllTime", ClassParameter.from(int.class, metres * 60 / 500));
        // The answer comes back from Amap's servers a moment later, as on a device.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                listener.onCalculateRouteSuccess(new AMapCalcRouteResult());
            }
        }, 100);
        return true;
    }

    @Implementation
    protected AMapNaviPath getNaviPath() {
        return path;
    }
}
