package com.briletia.elderly.business.homev2;

import static com.briletia.passenger.module.RiderSteps.pickAddress;
import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.common.DeviceInfo;
import app.launch2.DeepLinkActivity;
import com.briletia.elderly.R;
import com.briletia.elderly.business.detail.ElderlyOrderDetailActivity;
import com.briletia.passenger.module.RiderSteps;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.Alipay;
import testsupport.AmapGeocoder;
import testsupport.AmapNavigation;
import testsupport.AmapPoiSearch;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Elderly mode: the one-tap care call, the care order page it opens (cancelling, keeping it waiting), paying an order's advance, an order a relative pays for, frequent addresses. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ElderlyModeTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshApp();
    }

    /** Elderly mode as the rider switches to it: the care item on home's business row (the app opened from the launcher). */
    private Activity elderlyHome() throws Exception {
        server.openBusinessLine("320100", "m1", "快车", true);
        server.openBusinessLine("320100", "m9", "关怀", false).put("menuSkipUrl", "t3passenger://common/elderly");
        RiderSteps.lineFromLauncher(31.9686, 118.7970, "关怀");
        return started(15);
    }

    @Test
    @Config(shadows = {AmapGeocoder.class, AmapPoiSearch.class})
    public void oneTapCallPlacesACareOrderFromThePickedOriginAndOpensIt() throws Exception {
        signIn("rider-1");
        server.enterprise.promptWhileWaiting(0, "已通知附近司机", "司机接单后会给您打电话");
        server.enterprise.promptWhileWaiting(60, "附近司机较少", "请再耐心等一会儿");
        Activity page = elderlyHome();
        // The rider picks where to be collected on the place picker the origin row opens.
        tap(page.findViewById(R.id.view_origin_address));
        pickAddress(page, "夫子庙");
        String texts = Screens.show("elderly-home", page.getWindow().getDecorView());
        assertTrue(texts.contains("夫子庙"));
        // "Choose destination" stands whole inside the window: its lines within its view, its view within the window.
        TextView destination = page.findViewById(R.id.layout_exactly_call);
        Rect seen = new Rect();
        assertTrue(destination.getGlobalVisibleRect(seen) && seen.height() == destination.getHeight()
                && destination.getLayout().getHeight() <= destination.getHeight());

        Activity detail = call(page).get();
        String orderId = detail.getIntent().getStringExtra(ElderlyOrderDetailActivity.KEY_ORDER_ID);
        assertEquals("rider-1", server.trip(orderId).get("user"));
        assertEquals("夫子庙", server.trip(orderId).get("originAddress"));
        // The order page reads the new order (passenger/v1/route/info): still waiting for a driver,
        // it shows what the server says for the time waited (passenger/v1/route/queryPositiveTime).
        texts = Screens.show("elderly-order", detail.getWindow().getDecorView());
        assertTrue(texts.contains("已通知附近司机") && texts.contains("司机接单后会给您打电话"));
        assertTrue(!texts.contains("附近司机较少") && !texts.contains(detail.getString(R.string.elderly_answer_default_tip)));
        assertTrue(onScreen(detail.findViewById(R.id.tv_wait_title)) && onScreen(detail.findViewById(R.id.tv_wait_subtitle)));
        // Cancel order, answered Cancel order in the dialog it opens: the server has the order cancelled, the page closes.
        tap(detail.findViewById(R.id.tv_cancel_order));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel order");
        settle(5);
        assertEquals(5, server.trip(orderId).get("mainStatus"));
        assertTrue(detail.isFinishing());
    }

    /** The rider calls from elderly home: the care order's page, as the system drives it. */
    private static ActivityController<ElderlyOrderDetailActivity> call(Activity home) throws Exception {
        Thread.sleep(800); // the call button ignores a tap within 800 ms of the last one (isFastClick)
        tap(home.findViewById(R.id.layout_call));
        settle(10);
        Intent next = RiderSteps.next();
        assertEquals(ElderlyOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ElderlyOrderDetailActivity> page = Robolectric.buildActivity(ElderlyOrderDetailActivity.class, next).setup();
        settle(10);
        return page;
    }

    @Test
    @Config(shadows = {AmapGeocoder.class, AmapPoiSearch.class})
    public void aCareOrderNobodyTakesInTimeOffersToStopWaiting() throws Exception {
        signIn("rider-1");
        server.enterprise.waitAtMost(1);
        Activity home = elderlyHome();
        tap(home.findViewById(R.id.view_origin_address));
        pickAddress(home, "夫子庙");
        String orderId = call(home).get().getIntent().getStringExtra(ElderlyOrderDetailActivity.KEY_ORDER_ID);
        assertTrue(RiderSteps.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_wait_cancel) != null));
        View asked = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String texts = Screens.show("elderly-timeout", asked);
        assertTrue(texts, texts.contains(home.getString(R.string.elderly_answer_timeout_now)));
        // Her two choices side by side, each a button's height: she stops waiting and the order ends.
        View keep = RiderSteps.tappable(asked, home.getString(R.string.dialog_cancel_order_continue_waiting));
        View stop = RiderSteps.tappable(asked, home.getString(R.string.elderly_answer_no_wait));
        assertTrue(keep.getTop() == stop.getTop() && stop.getHeight() >= 44 * stop.getResources().getDisplayMetrics().density);
        tap(asked, home.getString(R.string.elderly_answer_no_wait));
        settle(5);
        assertEquals(5, server.trip(orderId).get("mainStatus"));
    }

    @Test
    @Config(shadows = {AmapGeocoder.class, AmapPoiSearch.class, Alipay.class})
    public void anUnpaidCareRidePaidAtItsOrderPagesCashierIsNoLongerOwed() throws Exception {
        signIn("rider-1");
        Activity home = elderlyHome();
        tap(home.findViewById(R.id.view_origin_address));
        pickAddress(home, "夫子庙");
        ActivityController<ElderlyOrderDetailActivity> order = call(home);
        String orderId = order.get().getIntent().getStringExtra(ElderlyOrderDetailActivity.KEY_ORDER_ID);
        server.trip.driverAnswers(orderId, "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripEnds(orderId, 26.0, false);
        // She comes back to the order page: the ride has ended unpaid, and its cashier shows.
        order.pause().stop();
        order.restart().resume();
        settle(15);
        String texts = Screens.show("elderly-unpaid", order.get().getWindow().getDecorView());
        assertTrue(texts, texts.contains(order.get().getString(com.briletia.passenger.pay.R.string.pay_for, "26.00")));

        // She pays in Alipay: the trip is paid, and the page tells her.
        Alipay.paysTo(server.call::paid);
        tap(row(order.get().getWindow().getDecorView(), "支付宝支付"));
        tap(RiderSteps.tappable(order.get().getWindow().getDecorView(), order.get().getString(com.briletia.passenger.pay.R.string.pay_for, "26.00")));
        TextView status = order.get().findViewById(com.briletia.passenger.pay.R.id.tv_paystatus_text);
        assertTrue(RiderSteps.await(() -> status.isShown() && status.getText().toString().equals("支付成功！")));
        texts = Screens.show("elderly-paid", order.get().getWindow().getDecorView());
        assertFalse(texts, texts.contains(order.get().getString(com.briletia.passenger.pay.R.string.pay_state_finish_pay))
                || texts.contains(order.get().getString(com.briletia.passenger.pay.R.string.pay_state_repay)));
        assertEquals(4, server.unpaidTrip(orderId).get("payStatus"));
        // Its close control leaves the page.
        tap(order.get().findViewById(R.id.top_back_layout));
        assertTrue(order.get().isFinishing());
    }

    /** The view is shown with a size inside its window, where the rider sees it. */
    private static boolean onScreen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    @Test
    @Config(shadows = {AmapGeocoder.class, AmapPoiSearch.class})
    public void twoFrequentAddressesAddedFromTheExactCallAreSaved() throws Exception {
        signIn("rider-1");
        // Home has named the rider's place (the map at her fix); then she switches to elderly mode.
        Activity page = frequentAddresses(elderlyHome());
        addAddress(page, 0, "家", "夫子庙");
        addAddress(page, 1, "医院", "新街口");
        tap(page.findViewById(R.id.tv_toPay));
        settle(10);
        assertEquals(List.of("家:夫子庙", "医院:新街口"), server.frequentAddresses("rider-1"));
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(shadows = AmapPoiSearch.class)
    public void onItsOwnStartAFrequentAddressIsFoundWithNoCityKnown() throws Exception {
        signIn("rider-1");
        // Elderly mode opened by its link (the app's link page) without home before it: the picker
        // starts from the fix alone, with no city name, and the keyword is looked for everywhere.
        RiderSteps.locate(31.9686, 118.7970);
        Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("t3passenger://common/elderly?_m_id=m9"))).setup();
        Activity page = frequentAddresses(started(10));
        addAddress(page, 0, "家", "夫子庙");
        assertTrue(Screens.show("elderly-address-added", page.getWindow().getDecorView()).contains("夫子庙"));
    }

    /** Elderly mode's exact call, then the frequent addresses page (the rider has none yet: its add entry). */
    private static Activity frequentAddresses(Activity home) throws Exception {
        Thread.sleep(800); // a tap within 800 ms of the last one is ignored (isFastClick)
        tap(home.findViewById(R.id.layout_exactly_call));
        Activity exact = started(10);
        Thread.sleep(800);
        tap(exact.findViewById(R.id.ll_add_address));
        return started(10);
    }

    /** Adds a row with the label and the place the address picker finds for the keyword. */
    private static void addAddress(Activity page, int index, String label, String keyword) throws Exception {
        Thread.sleep(800);
        tap(page.findViewById(R.id.ll_add_address));
        settle(3);
        View row = ((RecyclerView) page.findViewById(R.id.rl_address)).getChildAt(index);
        ((EditText) row.findViewById(R.id.et_address_name)).setText(label);
        tap(row.findViewById(R.id.rl_address_detail));
        pickAddress(page, keyword);
    }

    @Test
    @Config(shadows = Alipay.class)
    public void anAdvanceUnpaidInTheSdkLeavesItsPageOpenAndPaidOpensTheCareOrder() throws Exception {
        signIn("rider-1");
        server.addTrip("rider-1", "care-7", "鼓楼医院", "", 1, "等待接驾").putAll(Map.of("advanceSerial", "adv-7", "advanceAmount", "25.5",
                "advancePaymentStatus", 1, "payModel", 1));
        // Home's bar of unfinished orders opens an elderly order that waits for its advance (HomeControlsFragment, pay mode 1).
        Activity page = RiderSteps.tripFromHome(RiderSteps.home(server));
        View sheet = page.getWindow().getDecorView();
        String texts = Screens.show("elderly-advance", sheet);
        assertTrue(texts.contains("25.5元") && texts.contains(page.getString(com.briletia.passenger.pay.R.string.pay_for, "25.50")));

        tap(row(sheet, "支付宝支付").findViewById(com.briletia.passenger.pay.R.id.pay_type_checked));
        tap(sheet.findViewById(com.briletia.passenger.pay.R.id.rb_payment_advance_agreement_state));
        tap(sheet.findViewById(com.briletia.passenger.pay.R.id.tv_payment_advance_pay));
        settle(10);
        assertEquals(1, server.trip("care-7").get("advancePayType"));
        // Alipay answers "not paid": the rider stays on the page to try again.
        assertTrue(ShadowToast.getLatestToast() != null && !page.isFinishing() && RiderSteps.next() == null);
        assertTrue(Screens.show("elderly-advance-unpaid", ShadowToast.getLatestToast().getView()).contains("支付失败"));

        // She pays in Alipay: the route plan is checked and the care order's page opens over the Pay page.
        Alipay.paysTo(server.call::paid);
        tap(sheet.findViewById(com.briletia.passenger.pay.R.id.tv_payment_advance_pay));
        settle(15);
        ShadowActivity.IntentForResult next = RiderSteps.nextForResult(page);
        assertEquals(ElderlyOrderDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("care-7", next.intent.getStringExtra(ElderlyOrderDetailActivity.KEY_ORDER_ID));
        assertEquals(2, server.trip("care-7").get("advancePaymentStatus"));
        Activity detail = Robolectric.buildActivity(ElderlyOrderDetailActivity.class, next.intent).setup().get();
        settle(5);
        // Its Cancel order is a button's height.
        View cancel = detail.findViewById(R.id.tv_cancel_order);
        assertTrue(Screens.show("elderly-advance-paid-order", detail.getWindow().getDecorView()).contains("Cancel order")
                && cancel.getHeight() >= 44 * cancel.getResources().getDisplayMetrics().density);
        // Cancel order asks "Cancel this order?"; Keep waiting closes the question, the order still waits on the page.
        tap(detail.findViewById(R.id.tv_cancel_order));
        View asked = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.show("elderly-cancel-asked", asked).contains("Cancel this order?"));
        tap(asked, "Keep waiting");
        settle(5);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() && !detail.isFinishing());
        assertEquals(1, server.trip("care-7").get("mainStatus"));
        // Back from the care order's page (the phone's back key) she is not on the Pay page again.
        RiderSteps.back(detail);
        assertTrue(detail.isFinishing());
        shadowOf(page).receiveResult(next.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(page.isFinishing());
    }

    @Test
    @Config(shadows = {AmapGeocoder.class, AmapPoiSearch.class, AmapNavigation.class, Alipay.class})
    public void aCareOrdersDriverComesItsAdvanceIsPaidOnItsPageAndADestinationIsChosen() throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800000001", "李阿姨");
        Map<String, Object> care = server.addTrip("rider-1", "care-9", "夫子庙", "鼓楼医院", 1, "等待接驾");
        care.putAll(Map.of("serviceModel", 2, "payModel", 1, "advanceSerial", "adv-9", "advanceAmount", "25.5", "advancePaymentStatus", 1));
        care.putAll(Map.of("cityCode", "320100", "areaCode", "320104", "originCity", "南京市", "originLat", 32.0205, "originLng", 118.7889));
        server.trip.driverAnswers("care-9", "王师傅", "13900000000", "苏A12345", "比亚迪 秦");
        // Home's bar opens the care order: its driver comes, with her destination, the advance to pay and the page's controls.
        Activity home = RiderSteps.home(server);
        String bar = String.format(home.getString(com.briletia.home.R.string.not_finishing_orders), 1);
        assertTrue(RiderSteps.await(() -> RiderSteps.shown(home.getWindow().getDecorView(), bar) != null));
        shadowOf(home.getApplication()).clearNextStartedActivities();
        tap(home.getWindow().getDecorView(), bar);
        ActivityController<ElderlyOrderDetailActivity> order = Robolectric.buildActivity(ElderlyOrderDetailActivity.class, RiderSteps.next()).setup();
        Activity page = order.get();
        View shown = page.getWindow().getDecorView();
        assertTrue(RiderSteps.await(() -> RiderSteps.shown(shown, "Call 110") != null));
        String texts = Screens.show("elderly-driver-coming", shown);
        assertTrue(texts, texts.contains("鼓楼医院") && texts.contains("支付预付款25.5元") && !texts.contains("Choose destination"));
        float dp = page.getResources().getDisplayMetrics().density;
        for (String word : List.of("Call 110", "Cancel order", "Contact support")) {
            assertTrue(word, RiderSteps.tappable(shown, word).getHeight() >= 48 * dp);
        }

        // She pays the advance in Alipay from the pay row: the sheet goes, and the page offers to choose a destination.
        tap(shown, "支付预付款25.5元");
        settle(5);
        // The sheet's close is a square at its top end.
        View close = shown.findViewById(com.briletia.passenger.pay.R.id.close_payment_advance_dialog);
        Screens.show("elderly-going-advance-sheet", shown);
        assertTrue(close.getWidth() == close.getHeight() && close.getHeight() >= 44 * dp && close.getRight() == ((View) close.getParent()).getWidth() && close.getTop() == 0);
        tap(row(shown, "支付宝支付").findViewById(com.briletia.passenger.pay.R.id.pay_type_checked));
        tap(shown.findViewById(com.briletia.passenger.pay.R.id.rb_payment_advance_agreement_state));
        Alipay.paysTo(server.call::paid);
        tap(shown.findViewById(com.briletia.passenger.pay.R.id.tv_payment_advance_pay));
        assertTrue(RiderSteps.await(() -> shown.findViewById(com.briletia.passenger.pay.R.id.tv_payment_advance_pay) == null));
        // Alipay's app had the screen while she paid: back on the order page, it reads the order again.
        order.pause().stop();
        order.restart().resume();
        assertTrue(RiderSteps.await(() -> RiderSteps.shown(page.getWindow().getDecorView(), "Choose destination") != null
                && RiderSteps.shown(page.getWindow().getDecorView(), "Choose destination").isShown()));
        assertEquals(2, server.trip("care-9").get("advancePaymentStatus"));
        texts = Screens.show("elderly-advance-paid-going", shown);
        assertFalse(texts, texts.contains("支付预付款"));

        // She chooses 新街口: the server has it as the trip's destination, and the page shows it.
        tap(shown, "Choose destination");
        pickAddress(page, "新街口");
        assertTrue(RiderSteps.await(() -> "新街口".equals(server.trip("care-9").get("destAddress"))));
        settle(5);
        assertTrue(Screens.show("elderly-destination-set", shown).contains("新街口"));

        // The trip starts: its places show, and Share trip asks the server how the trip may be shared.
        server.trip.tripStarts("care-9");
        assertTrue(RiderSteps.await(() -> RiderSteps.shown(shown, "Share trip") != null && RiderSteps.shown(shown, "Share trip").isShown()));
        texts = Screens.show("elderly-on-the-way", shown);
        assertTrue(texts, texts.contains("新街口") && !texts.contains("Choose destination") && !texts.contains("Cancel order"));
        tap(shown, "Share trip");
        assertTrue(RiderSteps.await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/route/shareTypeList")
                && "care-9".equals(c.params.get("orderUuid")))));
    }

    @Test
    @Config(shadows = AmapNavigation.class)
    public void aCareOrdersDriverComesSheKeepsWaitingOnceThenCancelsOnItsPage() throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800000001", "李阿姨");
        server.addTrip("rider-1", "care-7", "夫子庙", "鼓楼医院", 1, "等待接驾").putAll(Map.of("serviceModel", 2, "payModel", 1));
        server.trip.driverAnswers("care-7", "王师傅", "13900000000", "苏A12345", "比亚迪 秦");
        Activity page = RiderSteps.tripFromHome(RiderSteps.home(server));
        View shown = page.getWindow().getDecorView();
        assertTrue(RiderSteps.await(() -> RiderSteps.shown(shown, "Cancel order") != null && RiderSteps.shown(shown, "Cancel order").isShown()));
        // Cancel order asks the server, then her: its answers read what they do, each a control's height, its close a square at the top end.
        tap(shown, "Cancel order");
        assertTrue(RiderSteps.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        View asked = first.getWindow().getDecorView();
        String texts = Screens.show("elderly-going-cancel-asked", asked);
        assertTrue(texts, texts.contains("确定取消行程吗？") && texts.contains("Keep waiting") && texts.contains("Cancel order"));
        float dp = page.getResources().getDisplayMetrics().density;
        for (String word : List.of("Keep waiting", "Cancel order")) {
            assertTrue(word, RiderSteps.tappable(asked, word).getHeight() >= 48 * dp);
        }
        View close = asked.findViewById(R.id.close_dialog);
        assertTrue(close.getWidth() == close.getHeight() && close.getHeight() >= 44 * dp && close.getRight() == ((View) close.getParent()).getWidth() && close.getTop() == 0);
        // She keeps waiting: the question goes, the trip goes on.
        tap(asked, "Keep waiting");
        settle(5);
        assertTrue(!first.isShowing() && !page.isFinishing());
        assertEquals(2, server.trip("care-7").get("mainStatus"));
        // Asked again, she cancels: the server has the trip cancelled, and the page says so and closes.
        tap(shown, "Cancel order");
        assertTrue(RiderSteps.await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing()));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel order");
        assertTrue(RiderSteps.await(() -> page.isFinishing()));
        assertEquals(5, server.trip("care-7").get("mainStatus"));
        assertTrue(Screens.show("elderly-going-cancelled", ShadowToast.getLatestToast().getView()).contains("Order cancelled"));
        assertTrue(RiderSteps.next() == null);
    }

    @Test
    public void aCareOrderARelativePaysForCallsTheRelativeAndIsCancelledFromItsPage() throws Exception {
        signIn("rider-1");
        server.addTrip("rider-1", "care-8", "鼓楼医院", "", 1, "等待接驾").putAll(Map.of("serviceModel", 2, "payModel", 2,
                "advanceSerial", "adv-8", "advanceAmount", "25.5", "advancePaymentStatus", 1,
                "passenger", Map.of("uuid", "uuid-relative", "mobile", "13912345678")));
        // Home's bar of unfinished orders opens the care order, which waits for the relative to pay.
        Activity page = RiderSteps.tripFromHome(RiderSteps.home(server));
        View shown = page.getWindow().getDecorView();
        String texts = Screens.show("elderly-relative-pays", shown);
        assertTrue(texts, texts.contains("电话联系亲友(尾号5678)让TA代付"));
        // Her tap on the relative's row opens the phone's dialer with the relative's number.
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        IntentFilter dials = new IntentFilter(Intent.ACTION_DIAL);
        dials.addCategory(Intent.CATEGORY_DEFAULT);
        dials.addDataScheme("tel");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(dialer, dials);
        tap(shown, "电话联系亲友(尾号5678)让TA代付");
        Intent dial = RiderSteps.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13912345678", dial.getDataString());
        // Cancel order, answered Cancel order in the dialog it opens: the server has the order cancelled, the page closes.
        tap(shown, "Cancel order");
        View asked = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.show("elderly-relative-cancel-asked", asked);
        // Its two answers (TwoButtonAlertDialog) stand side by side, each a button's height.
        View cancel = asked.findViewById(R.id.dialog_cancel_button), keep = asked.findViewById(R.id.dialog_confirm_button);
        Rect left = new Rect(), right = new Rect();
        cancel.getGlobalVisibleRect(left);
        keep.getGlobalVisibleRect(right);
        float dp = asked.getResources().getDisplayMetrics().density;
        assertTrue(left + " " + right, left.top == right.top && left.right <= right.left && left.height() >= 48 * dp && right.height() >= 48 * dp);
        tap(asked, "Cancel order");
        settle(5);
        assertEquals(5, server.trip("care-8").get("mainStatus"));
        assertTrue(page.isFinishing() && RiderSteps.next() == null);
    }
}
