package com.briletia.passenger.business.passenger;

import static com.briletia.passenger.module.RiderSteps.place;
import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tappable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import app.common.DeviceInfo;
import app.express.call.callback.ExpressCallConfirmFragment;
import com.briletia.passenger.base.entity.AddressSelectedEntity;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.valuation.home.call.CallWaitActivity;
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter;
import com.briletia.passenger.shell.StartTest;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testsupport.AmapGeocoder;
import testsupport.AmapNavigation;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Calling a car for someone else: the passenger's contact, then the trip, then the confirm page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AmapNavigation.class, AmapGeocoder.class})
public class RideForOthersTest {
    @Rule public final AppServer server = new AppServer();

    @Test
    public void theCallPageEstimatesFromTheOriginAndCallsForThePassenger() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        signIn("rider-2");
        server.addRider("rider-2", "13800138001", "小红");
        server.quoteFare("快车", 28.0);
        // The rider stands at Nanjing South station, where home places the origin; the card's "call a car".
        StartTest.locatedAt(31.9686, 118.7970);
        MainActivity home = RiderSteps.agreedHome(server);
        tappable(home.getWindow().getDecorView(), home.getString(com.briletia.home.R.string.ent_type_call_car)).performClick();
        PassengerActivity page = started(5);

        int name = com.briletia.componentbusiness.R.id.et_passenger_name;
        int phone = com.briletia.componentbusiness.R.id.et_passenger_phone;
        ((EditText) page.findViewById(name)).setText("李雷");
        ((EditText) page.findViewById(phone)).setText("13600006666");
        page.findViewById(com.briletia.componentbusiness.R.id.tv_passenger_confirm).performClick();
        settle(3);
        assertTrue(((TextView) page.findViewById(com.briletia.componentbusiness.R.id.tv_origin_address)).getText().toString().contains("南京南站"));
        // The trip card shows the chosen passenger.
        String card = Screens.show("ride-for-others-card", page.getWindow().getDecorView());
        assertTrue(card, card.contains("李雷") && card.contains("6666"));

        // The destination comes back from the address picker the trip card opens.
        page.findViewById(com.briletia.componentbusiness.R.id.ll_dest_enter).performClick();
        settle(2);
        Intent picker = shadowOf(page).getNextStartedActivity();
        Intent chosen = new Intent().putExtra("ADDRESS_INFO", new AddressSelectedEntity(place("新街口", 32.0415, 118.7845), new ArrayList<>()));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, chosen);
        // The call page plans the route with Amap's navigation engine (AmapNavigation), then estimates.
        CallWaitActivity call = started(20);
        ExpressCallConfirmFragment confirm = (ExpressCallConfirmFragment) call.getSupportFragmentManager().findFragmentByTag("callWaitExpressFragment");
        ExpressCallPresenter presenter = confirm.getPresenter();

        // The origin reached the call page: the fares are estimated and shown, with the passenger.
        String texts = Screens.show("call-for-others", call.getWindow().getDecorView());
        assertTrue(texts, texts.contains("28.00") && texts.contains("李雷"));
        assertEquals("南京南站北广场", presenter.getOriginAddress().getAddressTitle());
        row(call.getWindow().getDecorView(), "快车").performClick();
        settle(5);
        call.findViewById(com.briletia.passenger.module.valuation.R.id.tv_confirm_call_taxi).performClick();
        settle(10);
        assertEquals(1, server.calls().stream().filter(c -> c.path.equals("route/v1/create")).count());
        // The order is for the passenger: buildParams sends the passenger's name and mobile.
        assertEquals("13600006666", presenter.getPassengerVO().getMobile());
        assertEquals("李雷", presenter.getPassengerVO().getName());
    }
}
