package com.briletia.passenger.home;

import app.common.DeviceInfo;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.business.OrderDetailActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.service.router.IUserCenterArouterService;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import testsupport.server.AppServer;

/** A trip under way: home starts the passenger's location report, which ends with the trip. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        RiderSteps.freshServices();
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true); // the rider agreed to the privacy terms: the long connection may connect
    }

    @Test
    public void aTripUnderWayReportsTheRidersPositionUntilItEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.addRider("rider-1", "13800000001", "小王");
        signIn("rider-1");
        // The rider's profile (its uuid files the report) as the app keeps it from an earlier session.
        ARouter.getInstance().navigation(IUserCenterArouterService.class).checkCertification(null);
        settle(5);
        // Picked up (sub-status 300): the trip is under way.
        java.util.Map<String, Object> trip = server.addTrip("rider-1", "o-1", "软件谷", "南京南站", 2, "行程中");
        trip.put("subStatus", 300);
        RiderSteps.locate(31.9550, 118.8420);

        ARouter.getInstance().build("/app_main/home").navigation(); // as the splash opens home
        Intent next = RiderSteps.next();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        settle(15);

        // Home found the trip under way and started the location report for it.
        Intent start = next(true);
        assertNotNull(start);
        assertEquals("o-1", start.getStringExtra("orderId"));
        assertEquals("3", start.getStringExtra("routeStatus"));
        ServiceController<LocationAndReportService> service =
                Robolectric.buildService(LocationAndReportService.class, start).create().startCommand(0, 1);

        // The rider sees the ongoing notice; tapping it opens the trip.
        Notification notice = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("接驾过程持续定位", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(OrderDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("o-1", tap.getStringExtra("ORDER_ID"));

        // The device's next fix (the service asks every 10 s) is sampled and the batch goes up the
        // long connection, as a point of the rider's trip (route status 3). Its clock ticks in real seconds.
        boolean reported = false;
        for (int i = 0; i < 40 && !reported; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(250);
            reported = server.socket.received("PASSENGER_TRACE").stream().anyMatch(batch -> batch.contains("p-13800000001")
                    && batch.contains("31.955") && batch.contains("118.842") && batch.contains("routeStatus\\\":3"));
        }
        assertTrue(server.socket.received("PASSENGER_TRACE").toString(), reported);

        // The trip ends; back on home the report stops and its notice goes.
        trip.put("mainStatus", 4);
        home.pause().resume();
        settle(10);
        assertNotNull(next(false));
        service.destroy();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notices).size());
    }

    /** The app's latest start (or stop) of the location report service among the services it started (stopped). */
    private static Intent next(boolean started) {
        Intent found = null;
        for (Intent i; (i = started ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null; ) {
            if (i.getComponent() != null && LocationAndReportService.class.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

}
