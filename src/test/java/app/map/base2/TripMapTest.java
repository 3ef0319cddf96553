package app.map.base2;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.FragmentActivity;
import app.map.marker.MapMarker;
import app.common.DeviceInfo;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.brivitia.R;
import com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile.ModifyMobileActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AmapMap;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The trip page's maps: the route's numbered pass points, the bubble over the car, and a booked trip's page before its driver. */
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
    public void aBookedTripsMapFitsItsPlacesAboveTheGoingPagesSheetOnceTheDriverComes() throws Exception {
        // A booked 10 km trip (typeTime 2) before its time: its page (sub-status 150) shows the trip's places on the trip map,
        // where the page draws nothing over them (its white is its sheet's).
        LatLng[] places = {new LatLng(39.9087, 116.4605), new LatLng(39.9965, 116.4806)};
        FragmentActivity page = bookedTrip();
        placesClear(page, places);
        OrderMapFragment map = (OrderMapFragment) page.getSupportFragmentManager().findFragmentByTag("MapFragment");
        // The driver sets off for her: the going page keeps the trip map for a booked trip and fits its places with
        // moveMapCenter(130, bottom), bottom the height its sheet and safety bar cover (400 dp at least): at city zoom,
        // below its top 130 dp and above the safety bar over the sheet, where nothing is drawn over them.
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        assertTrue(await(() -> RiderSteps.tappable(page.getWindow().getDecorView(), "苏A12345") != null));
        RiderSteps.settle(3);
        assertTrue(RiderSteps.peek() == null); // the same page, no other
        Screens.show("trip-booked-going", page.getWindow().getDecorView());
        com.amap.api.maps.AMap amap = map.getMap().toAMap();
        assertTrue(amap.getCameraPosition().toString(), amap.getCameraPosition().zoom >= 11);
        android.view.View view = map.getView();
        int[] sheet = new int[2];
        page.findViewById(com.briletia.passenger.module.brivitia.R.id.going_safe_location_view).getLocationInWindow(sheet);
        float dp = page.getResources().getDisplayMetrics().density;
        for (LatLng place : places) {
            android.graphics.Point at = AmapMap.onView(amap, place);
            assertTrue(at + " " + amap.getCameraPosition(), at.x > 0 && at.x < view.getWidth() && at.y >= 130 * dp && at.y <= view.getHeight() - 400 * dp && at.y < sheet[1]);
        }
        placesClear(page, places);
    }

    /** Her booked trip (typeTime 2) in Beijing before its driver comes (sub-status 150): home's bar opens its page. */
    private FragmentActivity bookedTrip() throws Exception {
        server.addTrip("rider-1", "trip-1", "国贸大厦", "望京SOHO", 1, "预约中").putAll(Map.of(
                "originLat", 39.9087, "originLng", 116.4605, "destLat", 39.9965, "destLng", 116.4806, "typeTime", 2, "subStatus", 150));
        FragmentActivity page = openTrip();
        RiderSteps.settle(3);
        return page;
    }

    @Test
    public void aBookedTripsPageKeepsThePageOnLocateAndCancelsTheTrip() throws Exception {
        FragmentActivity page = bookedTrip();
        View screen = page.getWindow().getDecorView();
        String shown = Screens.show("trip-booked", screen);
        assertTrue(shown, shown.contains(page.getString(R.string.ongoing_modify_passenger_mobile)) && shown.contains(page.getString(R.string.cancel_order)));
        // The safety bar rides the sheet: her tap on its locate button keeps the trip page.
        RiderSteps.tap(page.findViewById(R.id.safe_location_view).findViewById(R.id.location_view));
        RiderSteps.settle(3);
        assertTrue(!page.isFinishing() && RiderSteps.peek() == null);
        // Cancel order: the server's check, then her confirmation in the cancel dialog cancels the trip.
        RiderSteps.tap(screen, page.getString(R.string.cancel_order));
        RiderSteps.settle(5);
        RiderSteps.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), page.getString(R.string.cancel_order_dialog_left));
        RiderSteps.settle(10);
        assertEquals(5, server.trip("trip-1").get("mainStatus"));
    }

    @Test
    public void aBookedTripsChangePhoneRefusesAShortNumberAndSendsANewOne() throws Exception {
        FragmentActivity page = bookedTrip();
        RiderSteps.tap(page.getWindow().getDecorView(), page.getString(R.string.ongoing_modify_passenger_mobile));
        ModifyMobileActivity phone = RiderSteps.started(ModifyMobileActivity.class);
        RiderSteps.settle(3);
        EditText number = phone.findViewById(R.id.input_mobile_et);
        Object before = server.trip("trip-1").get("actualPasMob");
        number.setText("1391234");
        View confirm = phone.findViewById(R.id.confirm_btn);
        RiderSteps.tap(confirm);
        RiderSteps.settle(3);
        Screens.show("trip-booked-phone", phone.getWindow().getDecorView());
        assertTrue(!phone.isFinishing() && java.util.Objects.equals(before, server.trip("trip-1").get("actualPasMob")));
        // Its input says what goes in, and Confirm is drawn apart while the number is short.
        int disabled = fill(confirm);
        number.setText("13912345678");
        assertTrue(number.getHint().length() > 0 && fill(confirm) != disabled);
        RiderSteps.tap(confirm);
        String asked = Screens.show("trip-booked-phone-confirm", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(asked, asked.contains(phone.getString(R.string.modify_passenger_mobile_confirm_title)) && asked.contains("139-1234-5678"));
        RiderSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        RiderSteps.settle(5);
        assertEquals("13912345678", server.trip("trip-1").get("actualPasMob"));
        assertTrue(phone.isFinishing());
    }

    /** The colour the view is drawn in near its start edge, half way down. */
    private static int fill(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 20, view.getHeight() / 2);
    }

    /** The trip's places show on the trip map's view where the page over it (fragment_container) draws nothing. */
    public static void placesClear(FragmentActivity page, LatLng... places) {
        OrderMapFragment map = (OrderMapFragment) page.getSupportFragmentManager().findFragmentByTag("MapFragment");
        com.amap.api.maps.AMap amap = map.getMap().toAMap();
        android.view.View over = page.findViewById(com.briletia.passenger.module.brivitia.R.id.fragment_container);
        Bitmap drawn = Bitmap.createBitmap(over.getWidth(), over.getHeight(), Bitmap.Config.ARGB_8888);
        over.draw(new android.graphics.Canvas(drawn));
        for (LatLng place : places) {
            android.graphics.Point at = AmapMap.onView(amap, place);
            assertTrue(at + " " + amap.getCameraPosition(), at.x > 0 && at.x < drawn.getWidth() && at.y > 0 && at.y < drawn.getHeight()
                    && android.graphics.Color.alpha(drawn.getPixel(at.x, at.y)) == 0);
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
