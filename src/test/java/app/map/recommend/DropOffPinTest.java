package app.map.recommend;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.common.DeviceInfo;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity;
import com.briletia.passenger.module.selectaddress.smart.SmartSetAddressActivity;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testsupport.AmapGeocoder;
import testsupport.AmapMap;
import testsupport.AmapPoiSearch;
import testsupport.server.AppServer;

/** The drop-off pin on the map that the destination picker's "pick on map" opens: the city's reverse areas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AmapGeocoder.class, AmapPoiSearch.class})
public class DropOffPinTest {
    @Rule public final AppServer server = new AppServer();

    @Test
    public void aPinInAFenceClosedToExpressDropOffsShowsItAndOnlyThatFence() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        // Around 夫子庙 no express car sets riders down; around 新街口 no special car does.
        server.home.closeToDropOffs("320100", 4, 32.018, 118.785, 32.018, 118.792, 32.024, 118.792, 32.024, 118.785);
        server.home.closeToDropOffs("320100", 2, 32.038, 118.780, 32.038, 118.789, 32.045, 118.789, 32.045, 118.780);
        Activity home = RiderSteps.homeAt(server, 31.9686, 118.7970);

        // Home's destination opens the picker; its "pick on map" row opens the drop-off map.
        tap(home.findViewById(com.briletia.passenger.module.entrance.R.id.ll_dest_enter));
        settle(2);
        Activity picker = Robolectric.buildActivity(SmartSetAddressActivity.class,
                RiderSteps.next()).setup().get();
        settle(5);
        tap(row(picker.getWindow().getDecorView(), picker.getString(com.briletia.componentaddressselect.R.string.common_address_map)));
        SetAddressSelectMapActivity page = started(10);
        AMap map = page.mapFragment.getMap().toAMap();
        assertTrue(await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v2/point/getRecommendPointAreaList"))));
        settle(3);

        // The rider drags the pin into the express fence: the map shows that fence.
        AmapMap.drag(map, new LatLng(32.0210, 118.7886));
        assertTrue(await(() -> AmapMap.shownPolygons(map).size() == 1));
        Polygon fence = AmapMap.shownPolygons(map).get(0);
        assertEquals(List.of(new LatLng(32.018, 118.785), new LatLng(32.018, 118.792), new LatLng(32.024, 118.792), new LatLng(32.024, 118.785)),
                fence.getPoints());
        // Out of it, into the special car's fence: no fence is shown for the express rider.
        AmapMap.drag(map, new LatLng(32.0415, 118.7845));
        settle(3);
        assertTrue(AmapMap.shownPolygons(map).isEmpty());
    }
}
