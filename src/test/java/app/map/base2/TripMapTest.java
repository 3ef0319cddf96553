package app.map.base2;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import androidx.fragment.app.FragmentActivity;
import app.map.marker.MapMarker;
import app.common.DeviceInfo;
import com.amap.api.maps.model.Marker;
import com.briletia.passenger.module.RiderSteps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.AmapMap;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The trip page's maps: the route's numbered pass points, and the bubble over the car. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripMapTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void riderOnATrip() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
        server.addTrip("rider-1", "trip-1", "南京南站", "新街口", 1, "等待接驾").putAll(Map.of(
                "originLat", 31.9686, "originLng", 118.7970, "destLat", 32.0415, "destLng", 118.7845,
                "passingPoints", List.of(Map.of("lat", 32.0206, "lon", 118.7886, "address", "夫子庙"),
                        Map.of("lat", 32.0330, "lon", 118.7850, "address", "大行宫"))));
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-1");
    }

    /** Home's bar of unfinished orders opens the rider's one trip. */
    private FragmentActivity openTrip() throws Exception {
        return RiderSteps.tripFromHome(RiderSteps.home(server));
    }

    /** The colour at the middle of a marker's icon. */
    private static int colour(Marker marker) {
        Bitmap icon = marker.getOptions().getIcon().getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void theTripToPayShowsItsPassPointsNumberedInRouteOrder() throws Exception {
        server.trip.tripEnds("trip-1", 36.5, false);
        FragmentActivity page = openTrip();
        OrderMapFragment map = (OrderMapFragment) page.getSupportFragmentManager().findFragmentByTag("MapFragment");
        List<String> passes = new ArrayList<>();
        for (MapMarker marker : map.markers) {
            String title = marker.marker.getTitle();
            if (title.equals("夫子庙") || title.equals("大行宫")) {
                passes.add(title + ":" + Integer.toHexString(colour(marker.marker)));
            }
        }
        // The first pass point carries the first number's icon, the second the second's.
        assertEquals(List.of("夫子庙:ff39bd91", "大行宫:ff3d7bf5"), passes);
    }

    @Test
    public void aBookedTripsMapFitsItsPlacesBetweenTheGoingPagesInsetsOnceTheDriverComes() throws Exception {
        // A booked trip (typeTime 2) before its time: its page (sub-status 150) shows the trip's places on the trip map.
        server.addTrip("rider-1", "trip-1", "南京南站", "新街口", 1, "预约中").putAll(Map.of(
                "originLat", 31.9686, "originLng", 118.7970, "destLat", 32.0415, "destLng", 118.7845, "typeTime", 2, "subStatus", 150));
        FragmentActivity page = openTrip();
        OrderMapFragment map = (OrderMapFragment) page.getSupportFragmentManager().findFragmentByTag("MapFragment");
        // The driver sets off for her: the going page keeps the trip map for a booked trip and fits its places with
        // moveMapCenter(130, bottom): across the 360 dp screen, below its top 130 dp and above its bottom (400 dp at least).
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        assertTrue(await(() -> RiderSteps.tappable(page.getWindow().getDecorView(), "苏A12345") != null));
        RiderSteps.settle(3);
        assertTrue(RiderSteps.peek() == null); // the same page, no other
        com.amap.api.maps.AMap amap = map.getMap().toAMap();
        android.view.View view = map.getView();
        float dp = page.getResources().getDisplayMetrics().density;
        for (com.amap.api.maps.model.LatLng place : List.of(new com.amap.api.maps.model.LatLng(31.9686, 118.7970), new com.amap.api.maps.model.LatLng(32.0415, 118.7845))) {
            android.graphics.Point at = AmapMap.onView(amap, place);
            assertTrue(at + " " + amap.getCameraPosition(), at.x > 0 && at.x < view.getWidth() && at.y >= 130 * dp && at.y <= view.getHeight() - 400 * dp);
        }
    }

    @Test
    public void theBubbleOverTheCarShowsTheRunningFare() throws Exception {
        server.trip.meterReads("trip-1", 23.5);
        FragmentActivity page = openTrip();
        assertTrue(await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/route/getRealtimeFare"))));
        RiderSteps.settle(3);
        SctxMapFragment sctx = (SctxMapFragment) page.getSupportFragmentManager().findFragmentByTag("SctxFragment");
        android.view.View bubble = AmapMap.carInfoWindow(sctx.getMap().toAMap());
        bubble.measure(0, 0);
        bubble.layout(0, 0, bubble.getMeasuredWidth(), bubble.getMeasuredHeight());
        String texts = Screens.show("trip-car-bubble", bubble);
        assertTrue(texts, texts.contains("23.50"));
    }
}
