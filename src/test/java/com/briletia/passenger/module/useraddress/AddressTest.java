package com.briletia.passenger.module.useraddress;

import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.common.DeviceInfo;
import app.webview.WebViewFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.componentaddressselect.R;
import com.briletia.passenger.base.entity.AddressSelectedEntity;
import com.briletia.passenger.base.entity.SmartSetAddressConfig;
import com.briletia.passenger.base.entity.vo.AddressVO;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.commonaddress.CommonAddressActivity;
import com.briletia.passenger.module.database.AddressDatabase;
import com.briletia.passenger.router.IAddressArouterService;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.entity.AddressType;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import testsupport.AmapGeocoder;
import testsupport.AmapPoiSearch;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Setting an address: the rider's home and company addresses, kept by the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AmapPoiSearch.class, AmapGeocoder.class})
public class AddressTest {
    private static final int ORIGIN = com.briletia.passenger.module.entrance.R.id.layout_origin_address;
    private static final int DEST = com.briletia.passenger.module.entrance.R.id.ll_dest_enter;
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
    }

    /** The address page as the rider reaches it: home's side menu, settings, its address row. */
    private Activity addressesFromSettings() throws Exception {
        tap(RiderSteps.fromTheMenu(server, com.briletia.home.R.id.tv_menu_setting).findViewById(com.briletia.componentusercenter.R.id.rl_address));
        return started(15);
    }

    /**
     * Home's card (the rider at 南京南站): its origin or destination entry opens the place picker.
     * The card ignores a tap within 800 ms of its last one (isFastClick): the rider opens it again later.
     */
    private static Activity pickerFromHome(Activity home, int entry) throws Exception {
        tap(home.findViewById(entry));
        return started(15);
    }

    @Test
    public void commonAddressesShowDeleteAndOpenTheSettingPage() throws Exception {
        server.saveAddress("rider-1", 0, "新街口", "南京市秦淮区中山路1号", 32.0415, 118.7845);
        server.saveAddress("rider-1", 1, "软件谷", "南京市雨花台区软件大道168号", 31.9780, 118.7680);
        Activity page = addressesFromSettings();
        String texts = Screens.show("change-address", page.getWindow().getDecorView());
        assertTrue(texts.contains("新街口") && texts.contains("软件谷"));

        // The row's delete button shows once the rider swipes the row to the left.
        swipeLeft(page.findViewById(R.id.home_swipe_layout));
        tap(page.findViewById(R.id.btnDelete_home));
        settle(10);
        assertEquals(Map.of(1, "软件谷"), server.addressTitles("rider-1"));
        texts = Screens.show("change-address-deleted", page.getWindow().getDecorView());
        assertTrue(texts.contains(page.getString(R.string.no_set_home_address)) && !texts.contains("新街口"));

        tap(page.findViewById(R.id.ll_company));
        Activity setting = started(5);
        assertTrue(setting instanceof CommonAddressActivity);
        Screens.show("set-company-address", setting.getWindow().getDecorView());
        assertEquals(setting.getString(R.string.input_company_address),
                ((TextView) setting.findViewById(R.id.input_address)).getHint().toString());
    }

    @Test
    public void elderlyRidersFrequentAddressesShowAndSaveAfterRemovingOne() throws Exception {
        server.addFrequentAddress("elder-1", "家", "新街口", "南京市秦淮区中山路1号");
        server.addFrequentAddress("elder-1", "医院", "鼓楼医院", "南京市鼓楼区中山路321号");
        // A web page's "common addresses" action for the rider's elder (WebViewFragment, code 515) opens it.
        RiderSteps.webPageCalls(server, "elderlyCarComAddress", new JSONObject().put("invitedUuid", "elder-1"));
        Activity page = started(10);
        String texts = Screens.show("elderly-addresses", page.getWindow().getDecorView());
        assertTrue(texts.contains("新街口") && texts.contains("鼓楼医院"));

        tap(row(page.getWindow().getDecorView(), "鼓楼医院").findViewById(com.briletia.elderly.R.id.tv_del_address));
        tap(page.findViewById(com.briletia.elderly.R.id.tv_toPay));
        settle(10);
        assertEquals(List.of("家:新街口"), server.frequentAddresses("elder-1"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void changingTheDestinationOffersTheRidersHomeAndReturnsIt() throws Exception {
        // Her home as saved without its city and area codes; Amap's reverse geocode gives them.
        server.saveAddress("rider-1", 0, "新街口", "南京市秦淮区中山路1号", 32.0415, 118.7845);
        Activity home = RiderSteps.homeAt(server, 31.9686, 118.7970);
        AmapGeocoder.at("秦淮区", "320104", "中山路", "新街口");
        Activity page = pickerFromHome(home, DEST);
        String texts = Screens.show("set-destination", page.getWindow().getDecorView());
        // The shortcut rows: home with the saved address, company not set yet.
        assertTrue(texts.contains(page.getString(R.string.common_home) + "\n新街口")
                && texts.contains(page.getString(R.string.common_company)));

        // The rows fade in after binding (ResetAlphaRunnable and its kin) and end fully drawn.
        assertEquals(1f, row(page.getWindow().getDecorView(), "新街口").getAlpha(), 0f);
        tap(row(page.getWindow().getDecorView(), "新街口"));
        settle(3);
        assertTrue(page.isFinishing());
        AddressSelectedEntity picked = (AddressSelectedEntity) shadowOf(page).getResultIntent().getSerializableExtra("ADDRESS_INFO");
        assertEquals("新街口", picked.getAddressEntity().getAddressTitle());
        assertEquals("320104", picked.getAddressEntity().getAdCode());
        assertEquals("025", picked.getAddressEntity().getCityCode());
    }

    @Test
    public void thePickerFinishesWhenOneOfItsPointsGeocodesFails() throws Exception {
        // Two pass points and the destination, as kept without their area codes; Amap fails on the first.
        List<AddressEntity> points = List.of(RiderSteps.place("夫子庙", 32.0206, 118.7886),
                RiderSteps.place("中华门", 32.0080, 118.7770), RiderSteps.place("新街口", 32.0415, 118.7845));
        points.forEach(point -> point.setAdCode(null));
        AmapGeocoder.failsAt(32.0206, 118.7886);
        AmapGeocoder.at("秦淮区", "320104", "中山路", "新街口");
        // A rule of the picker's completion, by its route as the trip page's change of destination
        // (DestPassPointObserver) opens it: from the trip, the destination comes with its city code.
        SmartSetAddressConfig config = SmartSetAddressConfig.Builder.Companion.getInstance()
                .setAddressType(AddressType.DESTINATION).setAddressEntity(points.get(2)).setPassPointEntities(points.subList(0, 2))
                .setHidePassPointAddress(false).setShowDestAddress(true).build();
        ARouter.getInstance().build("/new_smart_set_address/home").withSerializable("ADDRESS_CONFIG", config)
                .navigation(Robolectric.buildActivity(Activity.class).setup().get(), 1135);
        Activity page = started(15);
        tap(page.findViewById(R.id.layout_complete));
        settle(5);
        assertTrue(page.isFinishing());
        AddressSelectedEntity picked = (AddressSelectedEntity) shadowOf(page).getResultIntent().getSerializableExtra("ADDRESS_INFO");
        assertEquals("320104", picked.getAddressEntity().getAdCode());
        assertEquals("320104", picked.getPassAddressEntities().get(1).getAdCode());
        assertEquals("夫子庙", picked.getPassAddressEntities().get(0).getAddressTitle());
    }

    @Test
    public void aKeywordOnTheCompanyPageFindsItInTheRidersCityAndTheTappedPlaceIsSaved() throws Exception {
        // The rider stands in Nanjing (the location client made anew, as in a fresh process): the
        // page searches in the located city.
        app.location.LocationService.INSTANCE.locationClient = null;
        RiderSteps.locate(31.9686, 118.7970);
        Activity page = addressesFromSettings();
        tap(page.findViewById(R.id.ll_company));
        Activity setting = started(5);

        ((TextView) setting.findViewById(R.id.input_address)).setText("新街口");
        settle(5);
        View results = setting.findViewById(R.id.search_address_recycler_view);
        String texts = Screens.show("company-address-search", results);
        assertTrue(texts, texts.contains("南京市秦淮区中山路1号") && !texts.contains("北京市"));
        tap(row(results, "新街口"));
        settle(10);
        assertEquals(Map.of(1, "新街口"), server.addressTitles("rider-1"));
    }

    @Test
    public void aChosenDestinationIsInTheHistoryWhenThePickerOpensAgain() throws Exception {
        // The history is kept under the signed-in rider's mobile, from the profile home loads.
        Activity host = RiderSteps.homeAt(server, 31.9686, 118.7970);
        Activity picker = pickerFromHome(host, DEST);
        // The destination row (the only one) takes the keyword.
        ((EditText) picker.findViewById(R.id.smart_edit_view).findViewById(R.id.edit_input)).setText("夫子庙");
        settle(5);
        tap(row(picker.findViewById(R.id.hsa_list), "夫子庙"));
        settle(5);
        assertTrue(picker.isFinishing());

        Thread.sleep(800);
        picker = pickerFromHome(host, DEST);
        String texts = Screens.show("destination-history", picker.getWindow().getDecorView());
        assertTrue(texts, texts.contains("夫子庙"));
    }

    @Test
    public void theHistoryKeepsHerChoiceAfterAnUpdateFromAnOlderDatabase() throws Exception {
        // The history database an earlier version (schema 3) left on the phone, opened after the update.
        AddressDatabase.Companion.setInstance(null);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("AddressDatabase.db"), null);
        old.setVersion(3);
        old.close();
        aChosenDestinationIsInTheHistoryWhenThePickerOpensAgain();
    }

    @Test
    public void aPassPointWithoutItsCityIsShownInTheDestinationsCity() throws Exception {
        AddressEntity pass = RiderSteps.place("夫子庙", 32.0206, 118.7886);
        pass.setCityCode(null);
        SmartSetAddressConfig config = SmartSetAddressConfig.Builder.Companion.getInstance()
                .setAddressType(AddressType.DESTINATION).setAddressEntity(RiderSteps.place("新街口", 32.0415, 118.7845))
                .setPassPointEntities(List.of(pass)).setHidePassPointAddress(false).setShowDestAddress(true).build();
        ARouter.getInstance().build("/new_smart_set_address/home").withSerializable("ADDRESS_CONFIG", config)
                .navigation(Robolectric.buildActivity(Activity.class).setup().get(), 1135);
        Activity page = started(15);
        String texts = Screens.show("pass-point-without-city", page.findViewById(R.id.recyclerView_dest));
        assertTrue(texts, texts.contains("夫子庙") && texts.contains("新街口"));
    }

    @Test
    public void aCityPickedForTheDestinationRowIsTheOneItsSearchFindsPlacesIn() throws Exception {
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.openCity("110100", "010", "北京市", "116.405285,39.904989");
        Activity picker = pickerFromHome(RiderSteps.homeAt(server, 31.9686, 118.7970), DEST);
        // The destination row's city word opens the city list, where she picks 北京市.
        tap(picker.findViewById(R.id.layout_city));
        ShadowActivity.IntentForResult asked = RiderSteps.nextForResult(picker);
        Activity cities = started(20);
        tap(row(cities.getWindow().getDecorView(), "北京市"));
        assertTrue(cities.isFinishing());
        shadowOf(picker).receiveResult(asked.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        settle(5);
        androidx.recyclerview.widget.RecyclerView rows = picker.findViewById(R.id.recyclerView_dest);
        String texts = Screens.show("destination-city-picked", picker.getWindow().getDecorView());
        assertTrue(texts, rows.getChildCount() == 1 && row(rows, "北京") != null && row(rows, "南京") == null);

        // She taps the row's box and types (the keyboard types into the box that has the focus): the place is found in 北京.
        tap(row(rows, "北京").findViewById(R.id.smart_edit_view));
        ((EditText) picker.getWindow().getDecorView().findFocus()).setText("新街口");
        settle(5);
        View results = picker.findViewById(R.id.hsa_list);
        texts = Screens.show("destination-other-city-search", results);
        assertTrue(texts, texts.contains("新街口北大街") && !texts.contains("中山路1号"));
        tap(row(results, "新街口"));
        settle(5);
        assertTrue(picker.isFinishing());
        AddressSelectedEntity picked = (AddressSelectedEntity) shadowOf(picker).getResultIntent().getSerializableExtra("ADDRESS_INFO");
        assertEquals("110102", picked.getAddressEntity().getAdCode());
    }

    @Test
    public void homeSetFromTheDestinationPagesShortcutShowsThere() throws Exception {
        Activity page = pickerFromHome(RiderSteps.homeAt(server, 31.9686, 118.7970), DEST);
        tap(row(page.getWindow().getDecorView(), page.getString(R.string.common_home)));
        ShadowActivity.IntentForResult asked = RiderSteps.nextForResult(page);
        Activity setting = started(5);
        ((TextView) setting.findViewById(R.id.input_address)).setText("新街口");
        settle(5);
        tap(row(setting.findViewById(R.id.search_address_recycler_view), "新街口"));
        settle(10);
        assertTrue(setting.isFinishing());
        shadowOf(page).receiveResult(asked.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        settle(10);
        String texts = Screens.show("destination-home-set", page.getWindow().getDecorView());
        assertTrue(texts, texts.contains(page.getString(R.string.common_home) + "\n新街口"));
    }

    @Test
    public void aHistoryAddressDeletedOnThePickUpPageStaysDeleted() throws Exception {
        Activity host = RiderSteps.homeAt(server, 31.9686, 118.7970);
        // An earlier pick-up point in her history, saved as the app saves one (no screen of the tree does yet).
        ARouter.getInstance().navigation(IAddressArouterService.class).updateAddress(RiderSteps.place("夫子庙", 32.0206, 118.7886), true);
        settle(3);

        Activity origin = pickerFromHome(host, ORIGIN);
        View list = origin.findViewById(R.id.hsa_list);
        RiderSteps.await(() -> row(list, "夫子庙") != null);
        tap(row(list, "夫子庙").findViewById(R.id.btnDelete));
        settle(5);
        Thread.sleep(800);
        origin = pickerFromHome(host, ORIGIN);
        String texts = Screens.show("pick-up-history-deleted", origin.getWindow().getDecorView());
        assertTrue(texts, !texts.contains("夫子庙"));
    }

    /** The rider's finger slides across the row from its right end to its left. */
    private static void swipeLeft(View row) throws Exception {
        RiderSteps.drag(row, row.getWidth() - 1, row.getHeight() / 2f, 1, row.getHeight() / 2f, 10);
        settle(3);
    }

    /**
     * A place the app builds itself (neither home nor company, as ApproveAndSceneEntity builds
     * one) is not read back as the company from its entity.
     */
    @Test
    public void aPlaceThatIsNeitherHomeNorCompanyStaysSoThroughItsEntity() {
        AddressVO place = new AddressVO();
        place.setTitle("夫子庙");
        AddressVO back = AddressVO.createFrom(place.toEntity());
        assertTrue(back.toString(), back.toString().contains("addressType=ORIGIN"));
    }
}
