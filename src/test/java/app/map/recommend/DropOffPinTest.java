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
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.common.DeviceInfo;
import app.map.layout.BlockSelectorDialog;
import app.map.layout.BlockSpotImageDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.briletia.componnetmaplib.R;
import com.briletia.passenger.map.entity.CustomSpot;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.selectaddress.map.SetAddressSelectMapActivity;
import com.briletia.passenger.module.selectaddress.smart.SmartSetAddressActivity;
import com.google.gson.Gson;
import java.util.ArrayList;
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

    /** The block selector made with no block list (newInstance takes a null one) opens with no rows. */
    @Test
    public void theBlockSelectorGivenNoBlocksOpensWithNoRows() throws Exception {
        RiderSteps.freshApp();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BlockSelectorDialog selector = BlockSelectorDialog.newInstance("南京南站", null, false);
        selector.show(host.getSupportFragmentManager(), "blockSelector");
        settle(2);
        assertTrue(selector.getDialog().isShowing());
        RecyclerView rows = selector.getDialog().findViewById(R.id.rv_selector);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /** The spot image dialog's confirm hands its listener the spot the carousel shows (the adsorbed one), then closes. */
    @Test
    public void theSpotImageDialogsConfirmHandsItsListenerTheShownSpot() throws Exception {
        RiderSteps.freshApp();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<CustomSpot> spots = new ArrayList<>();
        for (String id : new String[] {"p1", "p2"}) {
            spots.add(new Gson().fromJson("{\"pointId\":\"" + id + "\",\"pointName\":\"" + id + "号口\",\"latitudeText\":\"31.9686\",\"longtitude\":\"118.797\"}", CustomSpot.class));
        }
        // As SpotSelectHandler opens it for the spot it linked to: the area's name, no blocks, its spots and that spot.
        Bundle args = new Bundle();
        args.putString("key_area_name", "南京南站");
        args.putParcelableArrayList("key_block_list", new ArrayList<>());
        args.putParcelableArrayList("key_spot_list", spots);
        args.putString("key_adsorb_spot_id", "p2");
        BlockSpotImageDialog dialog = new BlockSpotImageDialog();
        dialog.setArguments(args);
        List<String> chosen = new ArrayList<>();
        dialog.setListener(spot -> chosen.add(spot == null ? null : spot.getPointId()));
        dialog.show(host.getSupportFragmentManager(), "blockSelector");
        settle(3);
        chosen.clear(); // what the carousel reported as it settled
        tap(dialog.getDialog().findViewById(R.id.tv_btn_confirm));
        settle(1);
        assertEquals(List.of("p2"), chosen);
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }
}
