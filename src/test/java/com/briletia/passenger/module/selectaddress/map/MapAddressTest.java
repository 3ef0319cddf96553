package com.briletia.passenger.module.selectaddress.map;

import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.briletia.componentaddressselect.R;
import com.briletia.passenger.base.entity.AddressSelectedEntity;
import com.briletia.passenger.base.entity.SmartSetAddressConfig;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;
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
import testsupport.Screens;
import testsupport.server.AppServer;

/** Setting the pick-up point on the map, as the confirm page's origin marker opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AmapGeocoder.class)
public class MapAddressTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        RiderSteps.freshApp();
    }

    @Test
    public void pickUpPointWhereTheMapStopsIsNamedAndConfirmedBack() throws Exception {
        signIn("rider-1");
        AddressEntity origin = new AddressEntity();
        origin.setAddressTitle("南京南站");
        origin.setLat(31.9686);
        origin.setLng(118.7970);
        origin.setCity("南京市");
        origin.setCityCode("025");
        origin.setAdCode("320114");
        // The confirm page's origin marker (OriginDestinationMarkerListener) opens it.
        SmartSetAddressConfig config = SmartSetAddressConfig.Builder.Companion.getInstance()
                .setAddressType(AddressType.ORIGIN).setAddressEntity(origin)
                .setHidePassPointAddress(false).setShowDestAddress(true).build();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/new_smart_set_map_address/home").withSerializable("ADDRESS_CONFIG", config)
                .navigation(host, 1134);
        SetAddressSelectMapActivity page = (SetAddressSelectMapActivity) started(5);

        // The rider drags the map; the map reports where its centre came to rest.
        AmapMap.drag(page.mapFragment.getMap().toAMap(), new LatLng(31.9712, 118.7975));
        // Amap names the spot; the server is asked for pick-up points there.
        assertTrue(RiderSteps.await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/point/getSmartRecommendPointsByPosition")
                && "31.9712".equals(c.params.get("latitude")))));
        settle(5);
        String texts = Screens.show("map-pick-up", page.getWindow().getDecorView());
        assertTrue(texts.contains("请确认上车点") && texts.contains("南京南站北广场"));

        tap(page.findViewById(R.id.confirm_button));
        assertTrue(page.isFinishing());
        AddressEntity picked = ((AddressSelectedEntity) shadowOf(page).getResultIntent()
                .getSerializableExtra(SetAddressSelectMapActivity.ADDRESS_INFO)).getAddressEntity();
        assertEquals("南京南站北广场", picked.getAddressTitle());
        assertEquals(31.9712, picked.getLat(), 1e-6);
    }
}
