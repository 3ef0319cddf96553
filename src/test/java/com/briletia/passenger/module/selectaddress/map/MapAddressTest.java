package com.briletia.passenger.module.selectaddress.map;

import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import app.common.DeviceInfo;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.module.selectaddress.smart.SmartSetAddressActivity;
import com.briletia.passenger.module.valuation.home.call.CallWaitActivity;
import org.robolectric.shadows.ShadowActivity;
import com.amap.api.maps.model.LatLng;
import com.briletia.componentaddressselect.R;
import com.briletia.passenger.base.entity.AddressSelectedEntity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.service.entity.AddressEntity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testsupport.AmapGeocoder;
import testsupport.AmapMap;
import testsupport.AmapNavigation;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Setting the pick-up point or the destination on the map, as the address picker's map row opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AmapGeocoder.class, AmapNavigation.class})
public class MapAddressTest {
    @Rule public final AppServer server = new AppServer();

    private MainActivity home;
    private Activity picker;
    private ShadowActivity.IntentForResult pickerOpened, mapOpened;

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
    }

    /** Home at Nanjing South station, whose origin or destination row (a view id) opens the address picker, whose map row opens the map. */
    private SetAddressSelectMapActivity mapFromHomesPicker(int row) throws Exception {
        home = RiderSteps.homeAt(server, 31.9686, 118.7970);
        tap(home.findViewById(row));
        pickerOpened = RiderSteps.nextForResult(home);
        picker = Robolectric.buildActivity(SmartSetAddressActivity.class, pickerOpened.intent).setup().get();
        settle(5);
        tap(picker.getWindow().getDecorView(), picker.getString(R.string.common_address_map));
        mapOpened = RiderSteps.nextForResult(picker);
        SetAddressSelectMapActivity map = Robolectric.buildActivity(SetAddressSelectMapActivity.class, mapOpened.intent).setup().get();
        settle(5);
        return map;
    }

    @Test
    public void pickUpPointWhereTheMapStopsIsNamedAndConfirmedBack() throws Exception {
        // The origin picker's map row opens the map with its pick-up card.
        SetAddressSelectMapActivity page = mapFromHomesPicker(com.briletia.passenger.module.entrance.R.id.layout_origin_address);

        // The rider drags the map; the map reports where its centre came to rest.
        AmapMap.drag(page.mapFragment.getMap().toAMap(), new LatLng(31.9712, 118.7975));
        // Amap names the spot; the server is asked for pick-up points there.
        assertTrue(RiderSteps.await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/point/getSmartRecommendPointsByPosition")
                && "31.9712".equals(c.params.get("latitude")))));
        settle(5);
        String texts = Screens.show("map-pick-up", page.getWindow().getDecorView());
        assertTrue(texts.contains("请确认上车点") && texts.contains("南京南站北广场"));
        // The pin's foot stands where the map's centre shows, the camera's target.
        int[] mapAt = new int[2], footAt = new int[2];
        page.mapFragment.getMapView().getLocationInWindow(mapAt);
        View foot = page.findViewById(R.id.iv_pin_foot);
        foot.getLocationInWindow(footAt);
        assertEquals(mapAt[1] + AmapMap.centre(page.mapFragment.getMap().toAMap()).y, footAt[1] + foot.getHeight());

        tap(page.findViewById(R.id.confirm_button));
        assertTrue(page.isFinishing());
        AddressEntity picked = ((AddressSelectedEntity) shadowOf(page).getResultIntent()
                .getSerializableExtra(SetAddressSelectMapActivity.ADDRESS_INFO)).getAddressEntity();
        assertEquals("南京南站北广场", picked.getAddressTitle());
        assertEquals(31.9712, picked.getLat(), 1e-6);
    }

    @Test
    public void aDestinationPickedOnTheMapAloneIsConfirmedByItsButtonAndCalledTo() throws Exception {
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.quoteFare("快车", 36.5);
        // The destination page's map row opens the map alone (fromPage 2): its bottom card is hidden.
        SetAddressSelectMapActivity map = mapFromHomesPicker(com.briletia.passenger.module.entrance.R.id.ll_dest_enter);
        AmapGeocoder.at("秦淮区", "320104", "夫子庙街道", "夫子庙");
        AmapMap.drag(map.mapFragment.getMap().toAMap(), new LatLng(32.0206, 118.7889));
        settle(5);
        assertFalse(map.findViewById(R.id.confirm_button).isShown());
        Screens.show("map-only-destination", map.getWindow().getDecorView());
        tap(map.findViewById(R.id.tv_only_map_confirm_button));
        assertTrue(map.isFinishing());
        shadowOf(picker).receiveResult(mapOpened.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        settle(5);
        assertTrue(picker.isFinishing());
        shadowOf(home).receiveResult(pickerOpened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        CallWaitActivity call = started(20);
        String texts = Screens.show("map-picked-call", call.getWindow().getDecorView());
        assertTrue(texts, texts.contains("夫子庙") && texts.contains("36.50"));
    }
}
