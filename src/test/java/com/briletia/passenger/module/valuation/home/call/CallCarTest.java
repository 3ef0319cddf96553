package com.briletia.passenger.module.valuation.home.call;

import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.express.call.callback.ExpressCallConfirmFragment;
import app.express.call.callback.ExpressRouteCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.baselib.data.entity.BusinessType;
import com.briletia.passenger.business.OrderDetailActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;
import com.briletia.passenger.service.router.IUserCenterArouterService;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Calling a car: the confirm page the home opens once the destination is chosen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallCarTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        RiderSteps.freshApp();
    }

    private static AddressEntity place(String title, double lat, double lng, AddressType type) {
        AddressEntity place = new AddressEntity();
        place.setAddressTitle(title);
        place.setAddress("南京市" + title);
        place.setLat(lat);
        place.setLng(lng);
        place.setCity("南京市");
        place.setCityCode("025");
        place.setAdCode("320114");
        place.setAddressType(type);
        return place;
    }

    @Test
    public void confirmPageShowsTheFareAndCallingPlacesTheOrder() throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
        // The signed-in rider's profile, as the app loads it once signed in.
        ARouter.getInstance().navigation(IUserCenterArouterService.class).refreshUserInfo();
        settle(3);
        server.quoteFare("快车", 36.5);
        server.quoteFare("专车", 52.0);
        ArrayList<AddressEntity> route = new ArrayList<>();
        route.add(place("南京南站", 31.9686, 118.7970, AddressType.ORIGIN));
        route.add(place("新街口", 32.0415, 118.7845, AddressType.DESTINATION));
        // As HomePresenter.confirmDestination opens it.
        ARouter.getInstance().build("/call/express/home").withSerializable("keyAddresses", route)
                .withSerializable("keyBusinessType", BusinessType.NOW)
                .withString("keyMenuId", "m1").navigation();
        CallWaitActivity page = started(10);
        // Amap's navigation SDK plans the route on its servers; its answer ("path,seconds,metres")
        // comes to the page's route callback: 25 minutes, 12.3 km.
        ExpressCallConfirmFragment confirm = (ExpressCallConfirmFragment) page.getSupportFragmentManager()
                .findFragmentByTag("callWaitExpressFragment");
        ExpressCallPresenter presenter = confirm.getPresenter();
        new ExpressRouteCallback(presenter, presenter.getOriginAddress(), presenter.getOriginAddressEntity(), new ArrayList<>())
                .call("route-1,1500,12300");
        settle(10);
        String texts = Screens.show("call-confirm", page.getWindow().getDecorView());
        assertTrue(texts.contains("快车") && texts.contains("36.50") && texts.contains("专车") && texts.contains("52.00"));

        page.findViewById(com.briletia.passenger.module.valuation.R.id.tv_confirm_call_taxi).performClick();
        settle(10);
        // The new order's detail page opens (CallWaitActivity.jumpToDetailFragment).
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Map<String, Object> order = server.trip(detail.getStringExtra("ORDER_ID"));
        assertEquals("rider-1", order.get("user"));
        assertEquals(1, order.get("mainStatus"));
    }
}
