package com.briletia.elderly.business.homev2;

import static com.briletia.passenger.module.RiderSteps.pickAddress;
import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.elderly.R;
import com.briletia.elderly.business.detail.ElderlyOrderDetailActivity;
import com.briletia.passenger.base.entity.AddressSelectedEntity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.service.entity.AddressEntity;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import testsupport.AmapGeocoder;
import testsupport.AmapPoiSearch;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Elderly mode: the one-tap care call, the care order page it opens, paying an order's advance, frequent addresses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElderlyModeTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        RiderSteps.freshApp();
    }

    @Test
    public void oneTapCallPlacesACareOrderFromThePickedOriginAndOpensIt() throws Exception {
        signIn("rider-1");
        ARouter.getInstance().build("/elderly/home").withString("keyMenuId", "m9").navigation();
        Activity page = started(15);
        // The located origin's address comes from Amap's servers, out of reach here: the rider picks
        // where to be collected on the place picker the origin row opens.
        page.findViewById(R.id.view_origin_address).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AddressEntity origin = new AddressEntity();
        origin.setAddressTitle("鼓楼医院");
        origin.setAddress("南京市鼓楼区中山路321号");
        origin.setLat(32.0580);
        origin.setLng(118.7830);
        origin.setAdCode("320106");
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("ADDRESS_INFO", new AddressSelectedEntity(origin)));
        settle(5);
        String texts = Screens.show("elderly-home", page.getWindow().getDecorView());
        assertTrue(texts.contains("鼓楼医院"));

        Thread.sleep(800); // the call button ignores a tap within 800 ms of the last one (isFastClick)
        page.findViewById(R.id.layout_call).performClick();
        settle(10);
        Activity detail = started(10);
        assertTrue(detail instanceof ElderlyOrderDetailActivity);
        String orderId = detail.getIntent().getStringExtra(ElderlyOrderDetailActivity.KEY_ORDER_ID);
        assertEquals("rider-1", server.trip(orderId).get("user"));
        assertEquals("鼓楼医院", server.trip(orderId).get("originAddress"));
        // The order page reads the new order (passenger/v1/route/info): still waiting for a driver.
        texts = Screens.show("elderly-order", detail.getWindow().getDecorView());
        assertTrue(texts.contains(detail.getString(R.string.elderly_answer_default_tip)));
    }

    @Test
    @Config(shadows = {AmapGeocoder.class, AmapPoiSearch.class})
    public void twoFrequentAddressesAddedFromTheExactCallAreSaved() throws Exception {
        signIn("rider-1");
        // Home has named the rider's place (the map at her fix); then elderly mode's link.
        RiderSteps.homeAt(server, 31.9686, 118.7970);
        Activity page = frequentAddresses();
        addAddress(page, 0, "家", "夫子庙");
        addAddress(page, 1, "医院", "新街口");
        page.findViewById(R.id.tv_toPay).performClick();
        settle(10);
        assertEquals(List.of("家:夫子庙", "医院:新街口"), server.frequentAddresses("rider-1"));
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(shadows = AmapPoiSearch.class)
    public void onItsOwnStartAFrequentAddressIsFoundWithNoCityKnown() throws Exception {
        signIn("rider-1");
        // Elderly mode opened by its link without home before it: the picker starts from the fix
        // alone, with no city name, and the keyword is looked for everywhere.
        RiderSteps.locate(31.9686, 118.7970);
        Activity page = frequentAddresses();
        addAddress(page, 0, "家", "夫子庙");
        assertTrue(Screens.show("elderly-address-added", page.getWindow().getDecorView()).contains("夫子庙"));
    }

    /** Elderly mode's home from its link, its exact call, then the frequent addresses page. */
    private static Activity frequentAddresses() throws Exception {
        ARouter.getInstance().build("/elderly/home").withString("keyMenuId", "m9").navigation();
        Activity home = started(10);
        Thread.sleep(800); // a tap within 800 ms of the last one is ignored (isFastClick)
        home.findViewById(R.id.layout_exactly_call).performClick();
        Activity exact = started(10);
        Thread.sleep(800);
        exact.findViewById(R.id.tv_setting_address).performClick();
        return started(10);
    }

    /** Adds a row with the label and the place the address picker finds for the keyword. */
    private static void addAddress(Activity page, int index, String label, String keyword) throws Exception {
        Thread.sleep(800);
        page.findViewById(R.id.ll_add_address).performClick();
        settle(3);
        View row = ((RecyclerView) page.findViewById(R.id.rl_address)).getChildAt(index);
        ((EditText) row.findViewById(R.id.et_address_name)).setText(label);
        row.findViewById(R.id.rl_address_detail).performClick();
        pickAddress(page, keyword);
    }

    @Test
    public void advancePaymentShowsTheAdvanceAndAnUnpaidSdkLeavesItOpen() throws Exception {
        signIn("rider-1");
        server.addTrip("rider-1", "care-7", "鼓楼医院", "", 1, "等待接驾").putAll(Map.of("advanceSerial", "adv-7", "advanceAmount", "25.5"));
        // As the home opens an elderly order that waits for its advance (HomeControlsFragment, pay mode 1).
        ARouter.getInstance().build("/elderly/advance/home").withString("PARAM_KEY_UUID", "care-7")
                .withString("PARAM_KEY_NO", "adv-7").withString("PARAM_KEY_AMOUNT", "25.5").withDouble("PARAM_KEY_MODE", 1).navigation();
        Activity page = started(10);
        View sheet = page.getWindow().getDecorView();
        String texts = Screens.show("elderly-advance", sheet);
        assertTrue(texts.contains("25.5元") && texts.contains(page.getString(com.briletia.passenger.pay.R.string.pay_for, "25.50")));

        row(sheet, "支付宝支付").findViewById(com.briletia.passenger.pay.R.id.pay_type_checked).performClick();
        sheet.findViewById(com.briletia.passenger.pay.R.id.rb_payment_advance_agreement_state).performClick();
        sheet.findViewById(com.briletia.passenger.pay.R.id.tv_payment_advance_pay).performClick();
        settle(10);
        assertEquals(1, server.trip("care-7").get("advancePayType"));
        // The Alipay SDK stand-in answers "not paid": the rider stays on the page to try again.
        assertTrue(ShadowToast.getLatestToast() != null && !page.isFinishing());
        assertTrue(Screens.show("elderly-advance-unpaid", ShadowToast.getLatestToast().getView()).contains("支付失败"));
    }
}
