package testsupport;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Amap's route search (a web service), answered at the SDK's boundary for the tests that name it in
 * @Config(shadows=...): a drive route is 1.3 times the straight line from start to end, at 30 km/h,
 * reported to the search's listener on the main looper.
 */
@Implements(RouteSearch.class)
public class AmapRouteSearch {
    private RouteSearch.OnRouteSearchListener listener;

    @Implementation
    protected void __constructor__(Context context) {}

    @Implementation
    protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom(), to = query.getFromAndTo().getTo();
        double dy = (to.getLatitude() - from.getLatitude()) * 111_000;
        double dx = (to.getLongitude() - from.getLongitude()) * 111_000 * Math.cos(Math.toRadians(from.getLatitude()));
        DrivePath path = new DrivePath();
        path.setDistance((float) (Math.hypot(dx, dy) * 1.3));
        path.setDuration((long) (path.getDistance() / (30 / 3.6)));
        DriveRouteResult result = new DriveRouteResult();
        result.setPaths(List.of(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDriveRouteSearched(result, 1000));
    }
}
