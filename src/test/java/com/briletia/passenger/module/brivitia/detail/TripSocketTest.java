package com.briletia.passenger.module.brivitia.detail;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import app.common.DeviceInfo;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The open trip page follows the trip over the long connection, as the server moves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripSocketTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void rider() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
        Map<String, Object> trip = server.addTrip("rider-1", "trip-1", "南京南站", "新街口", 1, "等待接驾");
        trip.putAll(Map.of("originLat", 31.9686, "originLng", 118.7970, "destLat", 32.0415, "destLng", 118.7845, "destCityCode", "320100"));
    }

    private static boolean shows(FragmentActivity page, String text) {
        View found = RiderSteps.shown(page.getWindow().getDecorView(), text);
        return found != null && found.isShown();
    }

    /** The going page's sub-status (the trip's state it shows), or -1 while no going page is up. */
    private static int goingStatus(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            int status = fragment instanceof DalraVanGoingFragment ? ((DalraVanGoingFragment) fragment).subStatus
                    : goingStatus(fragment.getChildFragmentManager());
            if (status != -1) {
                return status;
            }
        }
        return -1;
    }

    /** The page asks for the trip's detail and status a few times at most while the rider looks at it for about 3 s. */
    private void asksLittleWhileIdle() throws InterruptedException {
        long before = tripAsks();
        RiderSteps.settle(12);
        long asked = tripAsks() - before;
        assertTrue(asked + " requests of the trip", asked <= 4);
    }

    private long tripAsks() {
        return server.calls().stream().filter(c -> c.path.equals("passenger/v1/route/info")
                || c.path.equals("passenger/v3/route/getRouteStatus")).count();
    }

    @Test
    public void theOpenTripPageShowsEachStateTheServerPushes() throws Exception {
        FragmentActivity home = RiderSteps.home(server);
        assertTrue(await(() -> server.socket.connected("rider-1")));
        FragmentActivity page = RiderSteps.tripFromHome(home);
        View screen = page.getWindow().getDecorView();

        // Each state reaches the page through the socket (its own poll is 20 s), and the page then asks little.
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        assertTrue(await(() -> shows(page, "苏A12345") && shows(page, "Cancel order")));
        Screens.show("socket-answered", screen);
        asksLittleWhileIdle();
        server.trip.driverArrives("trip-1");
        assertTrue(await(() -> goingStatus(page.getSupportFragmentManager()) == 220));
        asksLittleWhileIdle();
        server.trip.tripStarts("trip-1");
        assertTrue(await(() -> shows(page, "Change destination") && !shows(page, "Cancel order")));
        Screens.show("socket-started", screen);
        asksLittleWhileIdle();
        server.trip.tripEnds("trip-1", 36.5, true);
        assertTrue(await(() -> shows(page, "36.50") && shows(page, "对本次行程司机服务是否满意?")));
        Screens.show("socket-ended", screen);
        asksLittleWhileIdle();
        // Each state reached the page as a push the app acknowledged.
        assertTrue(server.socket.allAcknowledged("rider-1"));
    }
}
