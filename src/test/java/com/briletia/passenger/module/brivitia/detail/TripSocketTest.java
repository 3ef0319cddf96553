package com.briletia.passenger.module.brivitia.detail;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import app.common.DeviceInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.module.RiderSteps;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        // The route-status interval of 1 s, as AppBusinessCenter stores the config centre's value.
        RuntimeEnvironment.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE).edit()
                .putInt("Int-requestRouteStatusInterval", 1).commit();
        Map<String, Object> trip = server.addTrip("rider-1", "trip-1", "南京南站", "新街口", 1, "等待接驾");
        trip.putAll(Map.of("originLat", 31.9686, "originLng", 118.7970, "destLat", 32.0415, "destLng", 118.7845, "destCityCode", "320100"));
    }

    private static boolean shows(FragmentActivity page, String text) {
        View found = RiderSteps.shown(page.getWindow().getDecorView(), text);
        return found != null && found.isShown();
    }

    @Test
    public void theOpenTripPageShowsEachStateTheServerPushes() throws Exception {
        RiderSteps.home(server);
        assertTrue(await(() -> server.socket.connected("rider-1")));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The call page opens the new order's page (CallWaitActivity.jumpToDetailFragment).
        ARouter.getInstance().build("/order_detail/home").withString("ORDER_ID", "trip-1").navigation();
        FragmentActivity page = RiderSteps.started(20);
        View screen = page.getWindow().getDecorView();

        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        assertTrue(await(() -> shows(page, "苏A12345") && shows(page, "Cancel order")));
        Screens.show("socket-answered", screen);
        // The driver arrives: the page loads the trip anew (its card shows no other words for it).
        long loaded = server.calls().stream().filter(c -> c.path.equals("passenger/v1/route/info")).count();
        server.trip.driverArrives("trip-1");
        assertTrue(await(() -> server.calls().stream().filter(c -> c.path.equals("passenger/v1/route/info")).count() > loaded));
        server.trip.tripStarts("trip-1");
        assertTrue(await(() -> shows(page, "Change destination") && !shows(page, "Cancel order")));
        Screens.show("socket-started", screen);
        server.trip.tripEnds("trip-1", 36.5, true);
        assertTrue(await(() -> shows(page, "36.50") && shows(page, "对本次行程司机服务是否满意?")));
        Screens.show("socket-ended", screen);
        // Each state reached the page as a push the app acknowledged.
        assertTrue(server.socket.allAcknowledged("rider-1"));
    }
}
