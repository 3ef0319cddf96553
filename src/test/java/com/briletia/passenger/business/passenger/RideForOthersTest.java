package com.briletia.passenger.business.passenger;

import static com.briletia.passenger.module.RiderSteps.pickAddress;
import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import app.common.DeviceInfo;
import app.express.call.callback.ExpressCallConfirmFragment;
import app.home.HomeManager;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.valuation.home.call.CallWaitActivity;
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testsupport.AmapGeocoder;
import testsupport.AmapNavigation;
import testsupport.AmapPoiSearch;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Calling a car for someone else from home: the passenger's contact, then the trip, then the confirm page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AmapNavigation.class, AmapGeocoder.class, AmapPoiSearch.class})
public class RideForOthersTest {
    @Rule public final AppServer server = new AppServer();

    @Test
    public void theCallPageEstimatesFromTheOriginAndCallsForThePassenger() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        signIn("rider-2");
        server.addRider("rider-2", "13800138001", "小红");
        server.quoteFare("快车", 28.0);
        settle(3);
        // The rider stands at Nanjing South station; on home she picks 夫子庙 as her origin, the map
        // goes there and home keeps it; then she calls a car for someone else.
        MainActivity home = RiderSteps.homeAt(server, 31.9686, 118.7970);
        tap(home.findViewById(com.briletia.passenger.module.entrance.R.id.layout_origin_address));
        pickAddress(home, "夫子庙");
        assertTrue(RiderSteps.await(() -> "夫子庙".equals(HomeManager.getInstance().originAddressVO.getTitle())));
        tap(row(home.getWindow().getDecorView(), home.getString(com.briletia.passenger.module.entrance.R.string.ent_type_call_car)));
        PassengerActivity page = started(5);

        int name = com.briletia.componentbusiness.R.id.et_passenger_name;
        int phone = com.briletia.componentbusiness.R.id.et_passenger_phone;
        ((EditText) page.findViewById(name)).setText("李雷");
        ((EditText) page.findViewById(phone)).setText("13600006666");
        tap(page.findViewById(com.briletia.componentbusiness.R.id.tv_passenger_confirm));
        settle(3);
        assertTrue(((TextView) page.findViewById(com.briletia.componentbusiness.R.id.tv_origin_address)).getText().toString().contains("夫子庙"));
        // The trip card shows the chosen passenger and where she gets on.
        String card = Screens.show("ride-for-others-card", page.getWindow().getDecorView());
        assertTrue(card, card.contains("李雷") && card.contains("6666") && card.contains("Get on at 夫子庙"));

        // The destination comes from the address picker the trip card opens.
        tap(page.findViewById(com.briletia.componentbusiness.R.id.ll_dest_enter));
        settle(2);
        pickAddress(page, "新街口");
        // The call page plans the route with Amap's navigation engine (AmapNavigation), then estimates.
        CallWaitActivity call = started(20);
        ExpressCallConfirmFragment confirm = (ExpressCallConfirmFragment) call.getSupportFragmentManager().findFragmentByTag("callWaitExpressFragment");
        ExpressCallPresenter presenter = confirm.getPresenter();

        // The origin picked on home reached the call page: the fares are estimated and shown, with the passenger.
        String texts = Screens.show("call-for-others", call.getWindow().getDecorView());
        assertTrue(texts, texts.contains("28.00") && texts.contains("李雷"));
        assertEquals("夫子庙", presenter.getOriginAddress().getAddressTitle());
        assertTrue(RiderSteps.await(() -> row(call.getWindow().getDecorView(), "快车") != null));
        tap(row(call.getWindow().getDecorView(), "快车"));
        settle(5);
        tap(call.findViewById(com.briletia.passenger.module.valuation.R.id.tv_confirm_call_taxi));
        settle(10);
        assertEquals(1, server.calls().stream().filter(c -> c.path.equals("route/v1/create")).count());
        // The order is for the passenger: buildParams sends the passenger's name and mobile.
        assertEquals("13600006666", presenter.getPassengerVO().getMobile());
        assertEquals("李雷", presenter.getPassengerVO().getName());
    }
}
