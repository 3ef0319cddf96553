package com.briletia.elderly.business.homev2;

import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.elderly.R;
import com.briletia.elderly.business.call.ElderlyCallWaitActivity;
import com.briletia.elderly.business.detail.ElderlyOrderDetailActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.service.router.IUserCenterArouterService;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testsupport.AmapGeocoder;
import testsupport.AmapNavigation;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Elderly mode's exact call: a saved address as the destination, the price, and the order it places. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AmapGeocoder.class, AmapNavigation.class})
public class ExactCallTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        RiderSteps.freshApp();
    }

    @Test
    public void savedAddressBecomesTheDestinationThePriceShowsAndTheCallOpensItsOrder() throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "王奶奶");
        ARouter.getInstance().navigation(IUserCenterArouterService.class).refreshUserInfo();
        settle(3);
        server.enterprise.addFrequentPlace("p-13800138000", "医院", "鼓楼医院", 32.0580, 118.7830, "320106");
        server.enterprise.addFrequentPlace("p-13800138000", "女儿家", "新街口", 32.0415, 118.7845, "320102");
        server.quoteFare("快车", 28.5);
        // The rider stands at Nanjing South station.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.9686);
        fix.setLongitude(118.7970);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        ARouter.getInstance().build("/elderly/home").withString("keyMenuId", "m9").navigation();
        Activity home = started(10);
        Thread.sleep(800); // a tap within 800 ms of the last one is ignored (isFastClick)
        tap(home.findViewById(R.id.layout_exactly_call));
        Activity exact = started(10);
        String texts = Screens.show("elderly-exact-call", exact.getWindow().getDecorView());
        assertTrue(texts.contains("医院") && texts.contains("女儿家") && texts.contains("雨花台区南站北广场"));

        Thread.sleep(800);
        tap(row(exact.getWindow().getDecorView(), "医院"));
        Activity call = started(15);
        assertTrue(call instanceof ElderlyCallWaitActivity);
        texts = Screens.show("elderly-call-price", call.getWindow().getDecorView());
        assertTrue(texts.contains("鼓楼医院") && texts.contains(call.getString(R.string.elderly_call_discount_price, 28.5)));

        tap(call.findViewById(R.id.tv_call_car));
        settle(10);
        Activity waiting = started(10);
        assertTrue(waiting instanceof ElderlyOrderDetailActivity);
        Map<String, Object> order = server.trip(waiting.getIntent().getStringExtra(ElderlyOrderDetailActivity.KEY_ORDER_ID));
        assertEquals("rider-1", order.get("user"));
        assertEquals("雨花台区南站北广场", order.get("originAddress"));
        assertEquals("鼓楼医院", order.get("destAddress"));
        texts = Screens.show("elderly-exact-order", waiting.getWindow().getDecorView());
        assertTrue(texts.contains(waiting.getString(R.string.elderly_answer_default_tip)));
    }
}
