package com.briletia.passenger.module.enterprise;

import static com.briletia.passenger.module.RiderSteps.pickAddress;
import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.common.DeviceInfo;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.home.ModuleActivity;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import app.express.call.callback.ExpressCallConfirmFragment;
import com.briletia.passenger.home.agreement.UserAgreementUpdateActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.valuation.home.call.CallWaitActivity;
import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository;
import com.briletia.passenger.module.enterprise.home.EnterpriseHomeActivity;
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarActivity;
import com.briletia.passenger.module.enterprise.user.applydetail.ApplyDetailActivity;
import com.briletia.passenger.module.entrance.R;
import com.briletia.passenger.order.EnterpriseTripActivity;
import com.briletia.passenger.business.OrderDetailActivity;
import com.briletia.passenger.pay.payment.enterprise.endpay.EnterprisePayActivity;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import app.util2.PreferenceStore;
import androidx.recyclerview.widget.RecyclerView;
import testsupport.Alipay;
import testsupport.AmapGeocoder;
import testsupport.AmapNavigation;
import testsupport.AmapPoiSearch;
import testsupport.Screens;
import testsupport.server.AppServer;

/** A company rider's jobs: applying for a car, the enterprise trips box and an application's approval detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnterpriseJobsTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void riderLoggedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        LoginRouterServiceImpl.Companion.getInstance().saveCredentials("token-1", "refresh-1", "p-1");
    }

    private static <T extends Activity> String open(Class<T> type, String screen) throws InterruptedException {
        return Screens.show(screen, open(type).getWindow().getDecorView());
    }

    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        assertTrue(RiderSteps.await(() -> RiderSteps.peek() != null)); // some pages start on the server's answer
        Intent intent = RiderSteps.next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The view's middle on the screen, up and down. */
    private static int middle(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1] + view.getHeight() / 2;
    }

    /** How many texts the rider sees reading text: shown, not faded out, on the screen. */
    private static int seen(View view, String text) {
        if (!view.isShown() || view.getAlpha() == 0) {
            return 0;
        }
        int count = view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.getGlobalVisibleRect(new Rect()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += seen(((ViewGroup) view).getChildAt(i), text);
        }
        return count;
    }

    /**
     * The rider opens the app where she stands: the splash asks for her city's business lines, among them the
     * company line (its link t3passenger://common/enterprise); on home the line's tap (BottomMenuClickListener)
     * opens the link, which the app's link page hands to the enterprise tab.
     */
    private Activity enterpriseTab() throws Exception {
        server.openBusinessLine("320100", "m1", "快车", true);
        server.openBusinessLine("320100", "m3", "企业", false).put("menuSkipUrl", "t3passenger://common/enterprise");
        RiderSteps.lineFromLauncher(31.9686, 118.7970, "企业");
        while (!ModuleActivity.class.getName().equals(RiderSteps.peek().getComponent().getClassName())) {
            RiderSteps.next(); // home opens beneath it
        }
        return RiderSteps.started(15);
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50); // the server stand-in answers on its own thread
        }
    }

    @Test
    @Config(shadows = {AmapGeocoder.class, AmapPoiSearch.class})
    public void anApplicationFiledFromTheEnterpriseTabReachesItsApproverWithItsPlaces() throws Exception {
        server.employ("token-1", "王工", "d-1", "研发部");
        server.addScene("token-1", true, "s-1", "加班用车");
        server.enterprise.addApprover("boss-1", "d-1", "李经理", "13900000001", 1);
        // Home has named the rider's place (the map at her fix); then home's company line.
        Activity tab = enterpriseTab();
        tap(row(tab.getWindow().getDecorView(), "加班用车"));
        ApplyCarActivity form = open(ApplyCarActivity.class);

        // The pickers open from home's place; the rider picks both ends, then the start and end times.
        tap(form.findViewById(R.id.itemView_original));
        pickAddress(form, "夫子庙");
        tap(form.findViewById(R.id.itemView_dest));
        pickAddress(form, "新街口");
        for (int time : new int[] {R.id.itemView_startTime, R.id.itemView_endTime}) {
            tap(form.findViewById(time));
            settle();
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_button));
        }
        tap(form.findViewById(R.id.text_commit));
        settle();
        assertTrue(form.isFinishing());
        Map<String, Object> filed = server.calls().stream().filter(c -> c.path.equals("enterprise/v1/charter/add/applicationForm")).findFirst().get().params;
        assertEquals("夫子庙", filed.get("orgAddress"));
        assertEquals("新街口", filed.get("destAddress"));
        assertEquals("李经理", ((Map<?, ?>) ((List<?>) filed.get("selApproverList")).get(0)).get("name"));
        // Back on the tab: its back control shows at the top start, the personal centre's at the end; back leaves the tab.
        Screens.show("enterprise-tab", tab.getWindow().getDecorView());
        ImageView back = tab.findViewById(R.id.iv_arrow), personal = tab.findViewById(R.id.iv_user_center);
        Rect at = new Rect();
        assertTrue(back.getDrawable() != null && back.getGlobalVisibleRect(at) && at.left == 0 && at.width() == at.height());
        assertTrue(personal.getDrawable() != null && personal.isShown());
        tap(back);
        assertTrue(tab.isFinishing());
    }

    @Test
    public void enterpriseTripsBoxListsTheRidersTripsOfTheEnterpriseKind() throws Exception {
        server.addTrip("token-1", "o-1", "南京南站", "新街口", 5, "已完成");
        // A web page opens the box through the app's bridge (outer.enterpriseaJourney).
        RiderSteps.webPageCalls(server, "enterpriseaJourney", new JSONObject());
        String texts = open(EnterpriseTripActivity.class, "enterprise-trips");
        assertTrue(texts.contains("南京南站") && texts.contains("新街口"));
        AppServer.Call list = server.calls().stream().filter(c -> c.path.equals("passenger/v3/route/list")).findFirst().get();
        assertEquals("2", String.valueOf(list.params.get("typeEnt")).replace(".0", ""));
    }

    @Test
    public void approvalPushOpensTheApplicationsDetailWhereTheRiderWithdrawsIt() throws InterruptedException {
        server.fileApproval("token-1", "a-9", "加班用车", "公司", "家", 0);
        server.enterprise.awaitApprover("a-9", "李经理", "13900000001", 1);
        // The rider taps the approval result's notification: the push service opens home with its content (PushDispatcher).
        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setData(Uri.parse("com.briletia.passenger.home.MainActivity?type=10001&actionApproveId=a-9"))).setup();
        // Home also asks her to sign the agreements: that page may start before the detail.
        assertTrue(RiderSteps.await(() -> {
            Intent next = RiderSteps.peek();
            if (next != null && UserAgreementUpdateActivity.class.getName().equals(next.getComponent().getClassName())) {
                RiderSteps.next();
                return false;
            }
            return next != null;
        }));
        ApplyDetailActivity page = open(ApplyDetailActivity.class);
        String texts = Screens.show("apply-detail", page.getWindow().getDecorView());
        assertTrue(texts.contains("加班用车") && texts.contains("公司") && texts.contains("家"));
        assertTrue(texts, texts.contains("Level 一 approval: 审批中") && texts.contains("李经理") && !texts.contains(page.getString(R.string.apply_detail_status_undo)));

        // Still waiting: the confirmation sheet's "keep it" changes nothing, its "withdraw" withdraws.
        tap(page.findViewById(R.id.layout_cancel_apply));
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(Screens.show("apply-withdraw", sheet.getWindow().getDecorView()).contains(page.getString(R.string.apply_detail_dialog_cancel_tip)));
        tap(sheet.findViewById(R.id.continue_call));
        settle();
        assertTrue(!sheet.isShowing() && server.enterprise.approval("a-9").get("status").equals(0));
        tap(page.findViewById(R.id.layout_cancel_apply));
        settle();
        sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.cancel_call));
        settle();
        assertEquals(6, server.enterprise.approval("a-9").get("status"));
        assertTrue(Screens.show("apply-withdrawn-toast", ShadowToast.getLatestToast().getView())
                .contains(page.getString(R.string.apply_detail_dialog_cancel_success)));
        texts = Screens.show("apply-withdrawn", page.getWindow().getDecorView());
        assertTrue(texts.contains("已撤回"));
        // The approver's row, still undecided, bears the withdrawn badge.
        assertTrue(texts.contains(page.getString(R.string.apply_detail_status_undo)));
        // The list it came from reloads.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("refresh_apply_list", false));
    }

    /** The company home as the rider reaches it: the enterprise tab, a scene to use at once in her first department, the scene's home (where she stands). */
    private Activity companyHome() throws Exception {
        server.addRider("token-1", "13800138000", "王工");
        server.employ("token-1", "王工", "d-1", "研发部");
        server.enterprise.addDepartment("token-1", "d-2", "市场部");
        server.addScene("token-1", false, "s-2", "日常通勤");
        server.quoteFare("快车", 36.5);
        Activity tab = enterpriseTab();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // home, opened beneath the tab
        tap(row(tab.getWindow().getDecorView(), "日常通勤"));
        settle();
        tap(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "研发部"));
        return open(EnterpriseHomeActivity.class);
    }

    /** The company call page as the rider reaches it: the company home, the destination she looks up there. */
    private CallWaitActivity companyCallPage(String destination) throws Exception {
        Activity home = companyHome();
        // She has no earlier trip from here: the server recommends no destination, and the card shows no empty bubble (her recent places may show).
        assertTrue(RiderSteps.await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/point/recommendDestAddress"))));
        settle();
        ViewGroup bubble = home.findViewById(R.id.swiper_recommend);
        assertTrue(Screens.show("enterprise-no-recommendation", bubble), !bubble.isShown() || bubble.getChildCount() > 0);
        tap(home.findViewById(R.id.ll_dest_enter));
        pickAddress(home, destination);
        CallWaitActivity page = open(CallWaitActivity.class);
        assertTrue(RiderSteps.await(() -> row(page.getWindow().getDecorView(), "快车") != null));
        settle();
        assertEquals(null, RiderSteps.peek()); // the fares came; no other page starts over the call page
        return page;
    }

    @Test
    @Config(shadows = {AmapNavigation.class, AmapGeocoder.class, AmapPoiSearch.class})
    public void theCompanyHomeRecommendsWhereTheRiderLastWentFromHere() throws Exception {
        // She went from beside Nanjing South station (where she stands) to 新街口 before.
        server.addTrip("token-1", "o-1", "南京南站", "新街口", 4, "已完成").putAll(Map.of(
                "originLat", 31.9690, "originLng", 118.7975, "destLat", 32.0415, "destLng", 118.7845, "destDetailAddress", "南京市秦淮区中山路1号"));
        Activity home = companyHome();
        View page = home.getWindow().getDecorView();
        assertTrue(RiderSteps.await(() -> RiderSteps.shown(page, "新街口") != null));
        assertTrue(Screens.show("enterprise-recommend", page), seen(page, "新街口") == 1);
        // Her tap on the bubble's middle takes it: the call page opens to 新街口 with its fares.
        tap(page, "新街口");
        CallWaitActivity call = open(CallWaitActivity.class);
        assertTrue(RiderSteps.await(() -> row(call.getWindow().getDecorView(), "快车") != null));
        assertTrue(Screens.show("enterprise-recommend-fares", call.getWindow().getDecorView()).contains("新街口"));
    }

    /** The rider ticks 快车 and calls it. */
    private static void call(CallWaitActivity page) throws InterruptedException {
        tap(row(page.getWindow().getDecorView(), "快车"));
        settle();
        tap(page.findViewById(com.briletia.passenger.module.valuation.R.id.tv_confirm_call_taxi));
        settle();
    }

    @Test
    @Config(shadows = {AmapNavigation.class, AmapGeocoder.class, AmapPoiSearch.class})
    public void aCompanyCarCalledWithADepartmentPickedFromTheListOpensTheCompanyCashier() throws Exception {
        server.enterprise.askPrepay("token-1", 30.0);
        CallWaitActivity page = companyCallPage("新街口");
        // The department she chose on the tab is preselected among hers; she picks another from the list.
        TextView department = page.findViewById(com.briletia.passenger.module.valuation.R.id.express_bottom_view2);
        assertEquals("研发部", department.getText().toString());
        tap(department);
        settle();
        ExpressCallConfirmFragment confirm = (ExpressCallConfirmFragment) page.getSupportFragmentManager().findFragmentByTag("callWaitExpressFragment");
        View list = ((DialogFragment) confirm.getChildFragmentManager().findFragmentByTag("DepartmentListDialog")).getDialog().getWindow().getDecorView();
        tap(row(list, "市场部"));
        settle();
        assertEquals("市场部", department.getText().toString());

        call(page);
        assertEquals(1, server.calls().stream().filter(c -> c.path.equals("enterprise/v2/apply/createRequisition")).count());
        // The order carries the department (its sealed body: the call page's own order state).
        assertEquals("d-2", ((EnterpriseRepository) confirm.bottomSheetHelper2).getDepartmentId());
        // The company asks a prepay: the call page opens its cashier.
        View cashier = open(EnterprisePayActivity.class).getWindow().getDecorView();
        assertTrue(Screens.show("enterprise-cashier", cashier).contains(page.getString(com.briletia.passenger.pay.R.string.pay_for, "30.00")));
    }

    @Test
    @Config(shadows = {AmapNavigation.class, AmapGeocoder.class, AmapPoiSearch.class})
    public void aCompanyCarRefusedForAFrozenPrepayOffersToThawIt() throws Exception {
        server.enterprise.holdFrozen("token-1", "req-0", 30.0);
        CallWaitActivity page = companyCallPage("夫子庙");
        call(page);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.show("enterprise-frozen", dialog.getWindow().getDecorView()).contains("30.00"));
        tap(dialog.findViewById(R.id.dialog_confirm_button));
        settle();
        assertEquals(0.0, server.enterprise.frozen("req-0"), 0);
    }

    @Test
    @Config(shadows = {AmapNavigation.class, AmapGeocoder.class, AmapPoiSearch.class, Alipay.class})
    public void aCompanyPrepayPaidInTheTickedChannelMakesTheCompanyTrip() throws Exception {
        new PreferenceStore().putInt("select_pay_type", 1); // the rider paid with Alipay last time
        server.enterprise.askPrepay("token-1", 45.0);
        Alipay.paysTo(server.enterprise::paid);
        CallWaitActivity page = companyCallPage("新街口");
        call(page);
        ShadowActivity.IntentForResult asked = RiderSteps.nextForResult(page); // the cashier, for the trip it returns
        EnterprisePayActivity desk = open(EnterprisePayActivity.class);
        View cashier = desk.getWindow().getDecorView();
        // The server's channels (not the page's four defaults), the one she used last ticked; each
        // amount beside its label; the agreement in words beside its tick box.
        assertEquals(2, ((RecyclerView) cashier.findViewById(R.id.order_pay_list_view)).getAdapter().getItemCount());
        Screens.show("enterprise-cashier-labels", cashier);
        int[][] rows = {{R.string.advance_totalfee, R.id.tv_pay_fee}, {R.string.pay_enterprise_fare, R.id.tv_enterprise_payfee}, {R.string.pay_needpay, R.id.tv_wallet_need_pay_fee}};
        String[] amounts = {page.getString(R.string.enterprise_money, "45.00"), page.getString(R.string.enterprise_money_1, "0.00"), page.getString(R.string.enterprise_money, "45.00")};
        for (int i = 0; i < rows.length; i++) {
            View label = RiderSteps.shown(cashier, page.getString(rows[i][0]));
            TextView amount = cashier.findViewById(rows[i][1]);
            assertTrue(label != null && label.isShown() && amount.isShown() && amount.getText().toString().equals(amounts[i]));
            assertEquals(middle(label), middle(amount), 2);
        }
        View words = RiderSteps.shown(cashier, page.getString(R.string.pay_advance_agreement));
        assertTrue(words != null && words.isShown());
        tap(cashier.findViewById(R.id.rb_agreement_state));
        tap(cashier.findViewById(R.id.tv_toPay));
        settle();
        assertEquals(1.0, server.calls().stream().filter(c -> c.path.equals("enterprise/v1/pay/recharge")).findFirst().get().params.get("payType"));
        // Alipay paid: the company makes the trip, the cashier returns it and the call page opens its page.
        assertTrue(RiderSteps.await(desk::isFinishing));
        shadowOf(page).receiveResult(asked.intent, shadowOf(desk).getResultCode(), shadowOf(desk).getResultIntent());
        settle();
        Activity trip = RiderSteps.started(10);
        assertTrue(trip instanceof OrderDetailActivity);
        // The calling words and the cancel once, on the sheet (the head that repeats them fades in only over the opened sheet).
        View tripPage = trip.getWindow().getDecorView();
        boolean calling = RiderSteps.await(() -> seen(tripPage, "正在为您呼叫附近司机") == 1);
        assertTrue(Screens.show("enterprise-trip", tripPage), calling && seen(tripPage, trip.getString(R.string.cancel_order)) == 1);
        String id = trip.getIntent().getStringExtra("ORDER_ID");
        assertEquals("token-1", server.trip(id).get("user"));
        // She stops waiting: the company trip ends and its page goes back, with no new call on its route.
        tap(trip.findViewById(R.id.tv_cancel_order));
        settle();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        settle();
        assertEquals(5, server.trip(id).get("mainStatus"));
        assertTrue(trip.isFinishing() && RiderSteps.peek() == null);
        assertTrue(server.calls().stream().noneMatch(c -> c.path.equals("passenger/v2/route/newCallAgain")));
    }
}
