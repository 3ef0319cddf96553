package com.briletia.elderly.business.homev2;

import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import app.common.DeviceInfo;
import com.briletia.elderly.R;
import com.briletia.elderly.business.call.ElderlyCallWaitActivity;
import com.briletia.elderly.business.detail.ElderlyOrderDetailActivity;
import com.briletia.passenger.module.RiderSteps;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
    }

    @Test
    public void savedAddressBecomesTheDestinationThePriceShowsAndTheCallOpensItsOrder() throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "王奶奶");
        server.enterprise.addFrequentPlace("p-13800138000", "医院", "鼓楼医院", 32.0580, 118.7830, "320106");
        server.enterprise.addFrequentPlace("p-13800138000", "女儿家", "新街口", 32.0415, 118.7845, "320102");
        server.quoteFare("快车", 28.5);
        // Nanjing runs the care line, whose tab on home's business row links to elderly mode.
        server.openBusinessLine("320100", "m1", "快车", true);
        server.openBusinessLine("320100", "m9", "关怀", false).put("menuSkipUrl", "t3passenger://common/elderly");
        // The rider stands at Nanjing South station, opens the app from the launcher and taps 关怀 on home's business row;
        // the app's deep-link activity (manifest filter t3passenger://common) takes its link.
        Intent link = RiderSteps.lineFromLauncher(31.9686, 118.7970, "关怀");
        assertEquals("t3passenger://common/elderly?_m_id=m9", link.getDataString());
        Intent next = RiderSteps.next();
        while (!ElderlyHomeActivityV2.class.getName().equals(next.getComponent().getClassName())) {
            next = RiderSteps.next(); // home opens beneath it
        }
        assertEquals("m9", next.getStringExtra("keyMenuId"));
        Activity home = Robolectric.buildActivity(ElderlyHomeActivityV2.class, next).setup().get();
        settle(10);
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
