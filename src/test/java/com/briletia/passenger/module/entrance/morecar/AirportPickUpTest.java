package com.briletia.passenger.module.entrance.morecar;

import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import app.booking.dialog.FlightSelectorDialog;
import app.common.DeviceInfo;
import app.express.call.callback.ExpressCallConfirmFragment;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.entrance.R;
import com.briletia.passenger.module.valuation.home.call.CallWaitActivity;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.AmapGeocoder;
import testsupport.AmapNavigation;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Airport pick-up: home's pick-up entry, the flight by its number and day, the destination, then the call. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AmapNavigation.class, AmapGeocoder.class})
public class AirportPickUpTest {
    @Rule public final AppServer server = new AppServer();

    @Test
    public void aPickUpByFlightNumberIsPlacedFromHome() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("rider-1", "13800138000", "小明");
        signIn("rider-1");
        server.saveAddress("rider-1", 0, "新街口", "南京市秦淮区中山路1号", 32.0415, 118.7845);
        server.quoteFare("快车", 128.0);
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        // MU2801 lands at Lukou's T2 tomorrow at 15:30; Amap names the airport's point.
        server.call.openAirport("南京禄口国际机场", "南京市", "320115", 31.7420, 118.8620);
        long tomorrow = LocalDate.now().plusDays(1).atTime(15, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long landing = LocalDate.now().plusDays(2).atTime(15, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        server.call.scheduleFlight("MU2801", "东方航空", "北京首都国际机场", "南京禄口国际机场", "T2", 120, List.of(tomorrow, landing));
        server.call.offerAirportRight(true, "航班延误免费等");
        AmapGeocoder.at("江宁区", "320115", "禄口街道", "南京禄口国际机场T2航站楼");

        Activity page = pickUpPage();
        String offered = Screens.show("airport-pick-up", page.getWindow().getDecorView());
        assertTrue(offered, offered.contains(page.getString(R.string.airport_flight_tips)) && offered.contains("航班延误免费等"));
        searchFlight(page, "mu2801");
        // The flight's landing days on the dialog's wheel: she turns it to the second day and takes it.
        FlightSelectorDialog days = (FlightSelectorDialog) ShadowDialog.getLatestDialog();
        View wheel = days.wheelViews.get(0);
        float item = 40 * wheel.getResources().getDisplayMetrics().density;
        RiderSteps.drag(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f, wheel.getWidth() / 2f, wheel.getHeight() / 2f - item, 1);
        Screens.show("airport-flight-days", days.getWindow().getDecorView());
        // Cancel and the confirm side by side, the confirm showing the day turned to.
        String second = new SimpleDateFormat("MM月dd日").format(new Date(landing));
        View sheet = days.getWindow().getDecorView();
        assertEquals(RiderSteps.tappable(sheet, "Cancel").getTop(), RiderSteps.tappable(sheet, second).getTop());
        tap(sheet, second);
        settle(20);
        String flight = Screens.show("airport-flight", page.getWindow().getDecorView());
        assertTrue(flight, flight.contains("南京禄口国际机场 - T2") && flight.contains("Flight MU2801"));
        // The pick-up time: the stand-in's first minute option, label and figure apart.
        assertTrue(flight, flight.contains("Pick up when the flight lands 10 min"));

        // The destination: the rider's home, offered by the address picker.
        tap(page.findViewById(R.id.cl_address_end));
        RiderSteps.pickOffered(page, "新街口");
        CallWaitActivity call = started(20);
        // The call page estimates the pick-up from the airport to the rider's home.
        String fares = Screens.show("airport-call", call.getWindow().getDecorView());
        assertTrue(fares, fares.contains("新街口") && fares.contains("128.00"));
        assertTrue(RiderSteps.await(() -> row(call.getWindow().getDecorView(), "快车") != null));
        tap(row(call.getWindow().getDecorView(), "快车"));
        settle(5);
        tap(call.getWindow().getDecorView(), call.getString(com.briletia.passenger.module.valuation.R.string.press_to_call));
        settle(10);
        assertEquals(1, server.calls().stream().filter(c -> c.path.equals("route/v1/create")).count());
        // The order carries the flight (its sealed body: the call page's own order state).
        ExpressCallConfirmFragment confirm = (ExpressCallConfirmFragment) call.getSupportFragmentManager().findFragmentByTag("callWaitExpressFragment");
        assertEquals("MU2801", confirm.getRoutePlanTraffic().getTrafficNumber());
        assertEquals(landing, confirm.pickUpTime);
    }

    @Test
    public void aFlightNumberNoFlightHasShowsTheRefusal() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("rider-1", "13800138000", "小明");
        signIn("rider-1");
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");

        Activity page = pickUpPage();
        searchFlight(page, "mu9999");
        // The stand-in knows no such flight: the rider sees its refusal, and the page still asks for the number.
        assertTrue(RiderSteps.await(() -> ShadowToast.getLatestToast() != null));
        String refusal = Screens.show("airport-no-flight", ShadowToast.getLatestToast().getView());
        assertTrue(refusal, refusal.contains("未查询到该航班"));
        assertTrue(page.findViewById(R.id.et_airport_no).isShown());
        assertEquals(0, server.calls().stream().filter(c -> c.path.equals("flight/v1/flightInfo")).count());
    }

    /** Home's airport pick-up entry opens the pick-up page. */
    private Activity pickUpPage() throws Exception {
        MainActivity home = RiderSteps.agreedHome(server);
        tap(home.getWindow().getDecorView(), home.getString(R.string.ent_type_reception_leaving));
        return started(10);
    }

    /** On the pick-up page the rider opens the flight field, types the number and confirms it once its button shows. */
    private static void searchFlight(Activity page, String number) throws Exception {
        tap(page.getWindow().getDecorView(), page.getString(R.string.airport_flight_tips));
        ((EditText) page.findViewById(R.id.et_airport_no)).setText(number);
        settle(2);
        tap(page.findViewById(R.id.iv_confirm_number_point));
        settle(5);
    }
}
