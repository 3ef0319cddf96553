package com.briletia.passenger.pay.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.business.crossaccount.CrossAccountOrderActivity;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.pay.R;
import app.common.DeviceInfo;
import app.pay.express.advance.AdvancePayCallback;
import app.pay.express.advance.PrepayRequest;
import app.pay.express.advance.RoutePlanChecker;
import app.pay.express.callback.ExpressPaymentFragment;
import com.briletia.passenger.pay.entity.AdvanceResultEntity;
import app.util2.PreferenceStore;
import java.time.Duration;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AmapGeocoder;
import testsupport.AmapNavigation;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The other cashiers: trip end in the order detail, advance pay, cross-account, enterprise, chartered. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayVariantsTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void riderLoggedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        LoginRouterServiceImpl.Companion.getInstance().saveCredentials("token-1", "refresh-1", "p-1");
        new PreferenceStore().putInt("select_pay_type", 2); // the rider paid with WeChat last time
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50); // the server stand-in answers on its own thread
        }
    }

    private static <T extends Activity> T started() throws Exception {
        Intent intent = RiderSteps.next();
        @SuppressWarnings("unchecked") Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The fragment of the given type shown anywhere on the page (a part of a part). */
    private static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : shown(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The dialog on screen that shows the text, or null. */
    private static Dialog showing(String text) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && RiderSteps.shown(d.getWindow().getDecorView(), text) != null)
                .findFirst().orElse(null);
    }

    @Test
    public void homesDialogForAnotherAccountsTripLeftToPayOpensItsSheetThatShowsTheOwedAmountAndAsksTheServerToPay() throws Exception {
        server.addRider("token-1", "13800138000", "小明");
        server.oweCrossAccount("token-1", "r-mum", "13900000002", 18.0, false); // mum's trip, called on this phone
        // Home's unfinished-trip answer tells of it (crossAccountPayment): home asks the rider to pay it.
        RiderSteps.agreedHome(server);
        String asked = RuntimeEnvironment.getApplication().getString(com.briletia.home.R.string.current_device_has_needpay_order);
        assertTrue(RiderSteps.await(() -> showing(asked) != null));
        View prompt = showing(asked).getWindow().getDecorView();
        Screens.show("cross-account-prompt", prompt);
        for (String word : new String[] {"Pay", "Got it"}) { // buttons, side by side on their own fill
            assertTrue(word, RiderSteps.shown(prompt, word).getBackground() != null && RiderSteps.shown(prompt, word).getHeight() > 0);
        }
        assertEquals(CashierChoicesTest.middle(RiderSteps.shown(prompt, "Pay")), CashierChoicesTest.middle(RiderSteps.shown(prompt, "Got it")));
        RiderSteps.tap(prompt.findViewById(com.briletia.passenger.base.R.id.dialog_confirm_button)); // go to pay
        CrossAccountOrderActivity list = started();
        RecyclerView rows = list.findViewById(com.briletia.componentbusiness.R.id.recy_view_cross_account);
        RiderSteps.tap(rows.getChildAt(0).findViewById(com.briletia.componentbusiness.R.id.tv_cross_account_pay));
        settle();
        DialogFragment sheet = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("crossAccountPay");
        View root = sheet.getDialog().getWindow().getDecorView();
        String texts = Screens.show("cross-account-pay", root);
        assertTrue(texts.contains("18.00元") && texts.contains("微信支付") && texts.contains("支付宝支付")
                && texts.contains(sheet.getString(R.string.pay_for, "18.00")));
        assertTrue(RiderSteps.row(root, "支付宝支付").getHeight() > 0); // the pay types take their room on the sheet

        RiderSteps.tap(root.findViewById(R.id.btn_pay));
        settle();
        assertEquals("[2.0]", String.valueOf(server.crossAccountOrder("token-1", "r-mum").get("payTypeList"))); // as last time
        assertTrue(sheet.isAdded()); // the stand-in SDK never pays: the sheet stays for another try
    }

    @Test
    public void tripDetailShowsTheFareToPayWithoutTheCashiersCloseButton() throws Exception {
        server.addTrip("token-1", "T9002", "南京南站", "新街口", 1, "等待接驾");
        server.trip.driverAnswers("T9002", "李师傅", "13900000000", "苏A54321", "比亚迪秦");
        server.trip.tripStarts("T9002");
        server.trip.tripEnds("T9002", 28.0, false); // left to pay
        // The side menu's trips item opens the trip list; the trip's row opens its detail page, which
        // hosts the cashier for a trip waiting for payment (DalraVanFragment.createPaymentFragment).
        server.addRider("token-1", "13800138000", "小明");
        Activity list = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.tv_menu_trip);
        settle();
        RiderSteps.tap(RiderSteps.row(list.getWindow().getDecorView(), "南京南站"));
        AppCompatActivity detail = started();
        ExpressPaymentFragment page = shown(detail.getSupportFragmentManager(), ExpressPaymentFragment.class);
        String texts = Screens.show("trip-detail-pay", page.getView());
        assertTrue(texts.contains("苏A54321 李师傅") && texts.contains("28.00元"));
        // The cashier's rows take the page's room (its close view, a plain View, took all of it: 0 px for the rows).
        assertTrue(RiderSteps.shown(page.getView(), "28.00元").getGlobalVisibleRect(new Rect()));
        assertTrue(texts.contains(page.getString(R.string.pay_for, "28.00")));
        assertEquals("T9002", server.calls().stream().filter(c -> c.path.equals("payment/v1/cashier")).findFirst().get().params.get("orderUuid"));
        // Inside the detail page (payStyle 0) the sheet has no close button of its own.
        assertEquals(View.GONE, page.cashierLayout.getMCloseBtn().findViewById(R.id.close_dialog).getVisibility());
        // A tapped channel row (Alipay, in place of WeChat paid with last time) is the one the cashier is asked again with.
        RiderSteps.tap(RiderSteps.row(page.getView(), "支付宝支付"));
        assertTrue(RiderSteps.await(() -> server.calls().stream().filter(c -> c.path.equals("payment/v1/cashier"))
                .reduce((a, b) -> b).map(c -> "[1.0]".equals(String.valueOf(c.params.get("payTypeList")))).orElse(false)));
    }

    @Test
    public void carTypesAddedOnTheWaitingPageAskARiderWhoPaysAheadForTheAdvanceAndPayItWithTheChosenChannel() throws Exception {
        server.addTrip("token-1", "adv-1", "南京南站", "新街口", 1, "等待接驾");
        server.quoteFare("快车", 36.5);
        server.quoteFare("专车", 52.0); // a car type the waiting rider may call as well
        server.trip.asksToPayAhead("token-1");
        // Home's bar of unfinished orders opens the waiting trip.
        server.addRider("token-1", "13800138000", "小明");
        Activity home = RiderSteps.home(server);
        AppCompatActivity waiting = RiderSteps.tripFromHome(home);
        Screens.show("waiting-add-car", waiting.getWindow().getDecorView());
        // Every type offered to add starts chosen (DalraVanAnswerPresenter): the rider adds 专车 as offered.
        View offered = RiderSteps.row(waiting.getWindow().getDecorView(), "专车");
        assertTrue(offered.getGlobalVisibleRect(new Rect())
                && ((Checkable) offered.findViewById(com.briletia.passenger.module.brivitia.R.id.iv_choose)).isChecked());
        RiderSteps.tap(waiting.findViewById(com.briletia.passenger.module.brivitia.R.id.btn_append_car_type));
        settle();
        // The server asks for the added type's fare ahead (8005): the advance sheet (DalraVanAnswerFragment.showAdvancePayDialog).
        DialogFragment page = (DialogFragment) waiting.getSupportFragmentManager().findFragmentByTag("AdvancePay");
        View root = page.getDialog().getWindow().getDecorView();
        String texts = Screens.show("advance-pay", root);
        assertTrue(texts.contains("52.00元") && texts.contains(page.getString(R.string.pay_for, "52.00")));
        assertTrue(texts.indexOf("微信支付") < texts.indexOf("支付宝支付") && !texts.contains("银联支付")); // the server's channels

        RiderSteps.tap(RiderSteps.row(root, "支付宝支付").findViewById(R.id.pay_type_checked));
        RiderSteps.tap(root.findViewById(R.id.rb_agreement_state));
        assertTrue(((Checkable) root.findViewById(R.id.rb_agreement_state)).isChecked());
        RiderSteps.settle(2);
        assertTrue(Screens.show("advance-pay-agreed", root).contains(page.getString(R.string.pay_advance_agreement)));
        View pay = root.findViewById(R.id.tv_toPay); // its word in its middle
        assertEquals(CashierChoicesTest.middle(pay), CashierChoicesTest.middle(RiderSteps.shown(pay, page.getString(R.string.pay_for, "52.00"))), 2);
        RiderSteps.tap(pay);
        settle();
        assertEquals(1, server.trip("adv-1").get("advancePayType"));
        assertTrue(page.isAdded()); // the stand-in SDK never pays: the advance stays to pay
    }

    @Test
    public void enterpriseCashierTakesTheEnterprisesShareOffAndPaysTheRestWithTheRidersChannel() throws Exception {
        server.addUnpaidTrip("E-1", 60.0, "赵师傅", "苏A11111");
        server.shareWithEnterprise("E-1", 45.0);
        new PreferenceStore().putInt("select_pay_type", 1); // the rider paid with Alipay last time
        // By its route: nothing in the app opens this end-of-trip cashier (its one caller opens the company's prepay).
        ARouter.getInstance().build("/pay/pay_enterprise_activity").withString("routePlanUuid", "E-1").withString("settlementId", "st-1")
                .withString("requisitionUuid", "rq-1").withDouble("totalMoney", 60.0).withInt("businessType", 1).navigation();
        Activity page = started();
        String texts = Screens.show("enterprise-pay", page.getWindow().getDecorView());
        assertTrue(texts.contains("赵师傅·苏A11111") && texts.contains("60.00元") && texts.contains("-45.00元"));
        // Each fee row reads on one line: its label, then its amount.
        View decor = page.getWindow().getDecorView();
        assertEquals(CashierChoicesTest.middle(RiderSteps.shown(decor, "企业支付")), CashierChoicesTest.middle(RiderSteps.shown(decor, "-45.00元")));
        assertTrue(texts.contains(page.getString(R.string.pay_for, "15.00")));

        RiderSteps.tap(page.findViewById(R.id.btn_cashier_pay));
        settle();
        assertEquals("[1.0]", String.valueOf(server.unpaidTrip("E-1").get("payTypeList")));
        assertFalse(page.isFinishing()); // the stand-in SDK never pays
    }

    @Test
    @Config(shadows = {AmapNavigation.class, AmapGeocoder.class})
    public void charteredTripToPayOpensFromTheCallPagesUnpaidStopWithItsCashierAndAnUnpaidSdkReloadsTheDesk() throws Exception {
        server.addRider("token-1", "13800138000", "小明");
        server.saveAddress("token-1", 0, "新街口", "南京市秦淮区中山路1号", 32.0415, 118.7845);
        server.quoteFare("快车", 36.5);
        server.addTrip("token-1", "C-1", "南京南站", "苏州站", 3, "待支付").putAll(Map.of("typeTrip", 8, "orderTitle", "包车"));
        server.addUnpaidTrip("C-1", 480.0, "钱师傅", "苏A22222");
        new PreferenceStore().putInt("select_pay_type", 1); // the rider paid with Alipay last time
        // The rider calls a car from where she stands to home's saved home (HomePresenter.confirmDestination).
        Activity home = RiderSteps.homeAt(server, 31.9686, 118.7970);
        RiderSteps.tap(home.findViewById(com.briletia.home.R.id.layout_ent_address_home));
        Activity call = started();
        RiderSteps.tap(RiderSteps.row(call.getWindow().getDecorView(), "快车"));
        RiderSteps.tap(call.findViewById(com.briletia.passenger.module.valuation.R.id.tv_confirm_call_taxi));
        settle();
        // "Pay now" on the unpaid-trip stop opens the chartered trip (UnfinishedOrderDialogListener).
        RiderSteps.tap(ShadowDialog.getLatestDialog().findViewById(com.briletia.passenger.base.R.id.dialog_confirm_button));
        settle();
        Activity page = started();
        String texts = Screens.show("chartered-pay", page.getWindow().getDecorView());
        assertTrue(texts.contains("包车 · 待支付") && texts.contains("苏州站")); // the trip's state from its detail
        assertTrue(texts.contains("钱师傅·苏A22222") && texts.contains("480.00元") && !texts.contains("企业支付"));
        assertTrue(texts.contains("Balance\n0\n.00\nyuan")); // the balance row with its word
        assertTrue(texts.contains(page.getString(R.string.pay_for, "480.00")));

        // The rider pays with WeChat instead: its row, then the pay button.
        RiderSteps.tap(RiderSteps.row(page.getWindow().getDecorView(), "微信支付"));
        settle();
        long asked = server.calls().stream().filter(c -> c.path.equals("payment/v1/chartered/cashier")).count();
        RiderSteps.tap(page.findViewById(R.id.btn_cashier_pay));
        settle();
        assertEquals("[2.0]", String.valueOf(server.unpaidTrip("C-1").get("payTypeList")));
        assertEquals(asked + 1, server.calls().stream().filter(c -> c.path.equals("payment/v1/chartered/cashier")).count()); // asked again
        assertFalse(page.isFinishing());
        RiderSteps.tap(page.getWindow().getDecorView(), page.getString(R.string.evaluate_fee_detail)); // the fare's row opens its fee details
        assertTrue(RiderSteps.next().getStringExtra("url").endsWith("price_index?orderUuid=C-1&type=3"));
    }

    @Test
    public void aChangedRoutePlanTheServerFindsNotEditableIsNotTakenAsPaid() {
        // Rule level: checkRoutePlanEdit answered 200 with false (the stand-in refuses an unpaid plan by code).
        boolean[] told = new boolean[2]; // paid, failed
        PrepayRequest.Callback presenter = new PrepayRequest.Callback() {
            @Override public void onStart() { }
            @Override public void onSuccess(AdvanceResultEntity result) { told[0] = true; }
            @Override public void onFail() { told[1] = true; }
        };
        new AdvancePayCallback(new RoutePlanChecker(), presenter).onSuccess("check", 200, false, "success");
        assertTrue(!told[0] && told[1]);
    }
}
