package com.briletia.passenger.module.useraddress;

import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.componentaddressselect.R;
import com.briletia.passenger.base.entity.AddressSelectedEntity;
import com.briletia.passenger.base.entity.SmartSetAddressConfig;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.commonaddress.CommonAddressActivity;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Setting an address: the rider's home and company addresses, kept by the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        RiderSteps.freshApp();
    }

    @Test
    public void commonAddressesShowDeleteAndOpenTheSettingPage() throws Exception {
        signIn("rider-1");
        server.saveAddress("rider-1", 0, "新街口", "南京市秦淮区中山路1号", 32.0415, 118.7845);
        server.saveAddress("rider-1", 1, "软件谷", "南京市雨花台区软件大道168号", 31.9780, 118.7680);
        // Settings' address row: CommonHelper.navigateTo("/change_address/home").
        ARouter.getInstance().build("/change_address/home").navigation();
        Activity page = started(15);
        String texts = Screens.show("change-address", page.getWindow().getDecorView());
        assertTrue(texts.contains("新街口") && texts.contains("软件谷"));

        page.findViewById(R.id.btnDelete_home).performClick();
        settle(10);
        assertEquals(Map.of(1, "软件谷"), server.addressTitles("rider-1"));
        texts = Screens.show("change-address-deleted", page.getWindow().getDecorView());
        assertTrue(texts.contains(page.getString(R.string.no_set_home_address)) && !texts.contains("新街口"));

        page.findViewById(R.id.ll_company).performClick();
        Activity setting = started(5);
        assertTrue(setting instanceof CommonAddressActivity);
        Screens.show("set-company-address", setting.getWindow().getDecorView());
        assertEquals(setting.getString(R.string.input_company_address),
                ((TextView) setting.findViewById(R.id.input_address)).getHint().toString());
    }

    @Test
    public void elderlyRidersFrequentAddressesShowAndSaveAfterRemovingOne() throws Exception {
        signIn("rider-1");
        server.addFrequentAddress("elder-1", "家", "新街口", "南京市秦淮区中山路1号");
        server.addFrequentAddress("elder-1", "医院", "鼓楼医院", "南京市鼓楼区中山路321号");
        // As the web page's "common addresses" action (WebViewFragment, code 515) opens it.
        ARouter.getInstance().build("/common_address/home").withString("key_invitedUuid", "elder-1").navigation();
        Activity page = started(10);
        String texts = Screens.show("elderly-addresses", page.getWindow().getDecorView());
        assertTrue(texts.contains("新街口") && texts.contains("鼓楼医院"));

        row(page.getWindow().getDecorView(), "鼓楼医院").findViewById(com.briletia.elderly.R.id.tv_del_address).performClick();
        page.findViewById(com.briletia.elderly.R.id.tv_toPay).performClick();
        settle(10);
        assertEquals(List.of("家:新街口"), server.frequentAddresses("elder-1"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void changingTheDestinationOffersTheRidersHomeAndReturnsIt() throws Exception {
        signIn("rider-1");
        server.saveAddress("rider-1", 0, "新街口", "南京市秦淮区中山路1号", 32.0415, 118.7845);
        AddressEntity origin = new AddressEntity();
        origin.setAddressTitle("南京南站");
        origin.setLat(31.9686);
        origin.setLng(118.7970);
        AddressEntity dest = new AddressEntity();
        dest.setAddressTitle("软件谷");
        dest.setLat(31.9780);
        dest.setLng(118.7680);
        dest.setCity("南京市");
        dest.setCityCode("025");
        dest.setAdCode("320114");
        // The confirm page's destination marker (OriginDestinationMarkerListener) opens it.
        SmartSetAddressConfig config = SmartSetAddressConfig.Builder.Companion.getInstance()
                .setAddressType(AddressType.DESTINATION).setOriginLatLng(origin.getLatlng()).setAddressEntity(dest)
                .setHidePassPointAddress(false).setShowDestAddress(true).build();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/new_smart_set_address/home").withSerializable("ADDRESS_CONFIG", config)
                .navigation(host, 1135);
        Activity page = started(15);
        String texts = Screens.show("set-destination", page.getWindow().getDecorView());
        // The shortcut rows: home with the saved address, company not set yet.
        assertTrue(texts.contains(page.getString(R.string.common_home) + "\n新街口")
                && texts.contains(page.getString(R.string.common_company)));

        // The rows fade in after binding (ResetAlphaRunnable and its kin) and end fully drawn.
        assertEquals(1f, row(page.getWindow().getDecorView(), "新街口").getAlpha(), 0f);
        row(page.getWindow().getDecorView(), "新街口").performClick();
        settle(3);
        assertTrue(page.isFinishing());
        AddressSelectedEntity picked = (AddressSelectedEntity) shadowOf(page).getResultIntent().getSerializableExtra("ADDRESS_INFO");
        assertEquals("新街口", picked.getAddressEntity().getAddressTitle());
    }
}
