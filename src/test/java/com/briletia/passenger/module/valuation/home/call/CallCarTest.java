package com.briletia.passenger.module.valuation.home.call;

import static com.briletia.passenger.module.RiderSteps.pickAddress;
import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.common.DeviceInfo;
import app.datepicker.TimeSelectDialog;
import app.express.call.callback.ExpressCallConfirmFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.baselib.data.entity.BusinessType;
import com.briletia.passenger.business.OrderDetailActivity;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.database.AddressDatabase;
import com.briletia.passenger.module.valuation.R;
import com.briletia.passenger.service.router.IUserCenterArouterService;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Alipay;
import testsupport.AmapGeocoder;
import testsupport.AmapNavigation;
import testsupport.AmapPoiSearch;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Calling a car: the confirm page the home opens once the destination is chosen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {AmapNavigation.class, AmapGeocoder.class, AmapPoiSearch.class})
public class CallCarTest {
    @Rule public final AppServer server = new AppServer();
    /** The confirm page's lifecycle, as the system drives it when another page covers it. */
    private ActivityController<CallWaitActivity> callPage;

    @Before
    public void freshApp() {
        RiderSteps.freshApp();
        AddressDatabase.Companion.setInstance(null); // the search history's, kept in a static that outlives one test's Application
    }

    /** A signed-in rider opens the confirm page from home, where she picks her destination; the fares are shown. */
    private CallWaitActivity openConfirmPage(BusinessType type) throws Exception {
        server.quoteFare("快车", 36.5);
        server.quoteFare("专车", 52.0);
        return openCallPage(type);
    }

    /**
     * At Nanjing South station the rider looks up 新街口 from home's destination (HomePresenter.confirmDestination);
     * a booking from home's booking tab, at the first time it offers, then its destination.
     */
    private CallWaitActivity openCallPage(BusinessType type) throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
        Activity from = RiderSteps.homeAt(server, 31.9686, 118.7970);
        if (type == BusinessType.ORDERED) {
            tap(row(from.getWindow().getDecorView(), from.getString(com.briletia.passenger.module.entrance.R.string.ent_type_ordered)));
            from = started(10);
            tap(ShadowDialog.getLatestDialog().findViewById(com.briletia.componentbusiness.R.id.dialog_confirm_button));
            settle(3);
            tap(from.findViewById(com.briletia.passenger.module.entrance.R.id.cl_address_end));
        } else {
            tap(from.findViewById(com.briletia.passenger.module.entrance.R.id.ll_dest_enter));
        }
        pickAddress(from, "新街口");
        // The page plans the route with Amap's navigation engine (AmapNavigation), then estimates.
        callPage = Robolectric.buildActivity(CallWaitActivity.class, RiderSteps.next()).setup();
        settle(20);
        return callPage.get();
    }

    private static ExpressCallConfirmFragment confirmPage(CallWaitActivity page) {
        return (ExpressCallConfirmFragment) page.getSupportFragmentManager().findFragmentByTag("callWaitExpressFragment");
    }

    /** The 快车 row, once the page shows the fares (the rider waits while they load). */
    private static View fareRow(Activity page) throws InterruptedException {
        assertTrue("no fares shown", await(() -> row(page.getWindow().getDecorView(), "快车") != null));
        return row(page.getWindow().getDecorView(), "快车");
    }

    private long estimates() {
        return server.calls().stream().filter(c -> c.path.equals("route/v1/valuation")).count();
    }

    private long orders() {
        return server.calls().stream().filter(c -> c.path.equals("route/v1/create")).count();
    }

    @Test
    public void confirmPageShowsTheFareAndCallingPlacesTheOrder() throws Exception {
        server.quoteFare("豪华车", 88.0);
        CallWaitActivity page = openConfirmPage(BusinessType.NOW);
        String texts = Screens.show("call-confirm", page.getWindow().getDecorView());
        assertTrue(texts.contains("快车") && texts.contains("36.50") && texts.contains("专车") && texts.contains("52.00"));
        // Three car types fill the sheet, and Call now still lies whole in the window.
        View callNow = page.findViewById(R.id.tv_confirm_call_taxi);
        Rect seen = new Rect();
        assertTrue(callNow.getGlobalVisibleRect(seen) && seen.height() == callNow.getHeight());
        // No car type is ticked for the rider: calling waits for a choice.
        tap(page.getWindow().getDecorView(), page.getString(R.string.press_to_call));
        settle(3);
        assertEquals(0, orders());

        tap(fareRow(page));
        settle(5);
        tap(page.getWindow().getDecorView(), page.getString(R.string.press_to_call));
        settle(10);
        // The new order's detail page opens (CallWaitActivity.jumpToDetailFragment).
        Intent detail = RiderSteps.next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Map<String, Object> order = server.trip(detail.getStringExtra("ORDER_ID"));
        assertEquals("rider-1", order.get("user"));
        assertEquals(1, order.get("mainStatus"));
        // She leaves the trip page with the phone's back key: its result closes the call page too.
        ShadowActivity.IntentForResult asked = RiderSteps.nextForResult(page);
        Activity trip = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        settle(10);
        RiderSteps.back(trip);
        assertTrue(trip.isFinishing() && RiderSteps.next() == null);
        shadowOf(page).receiveResult(asked.intent, shadowOf(trip).getResultCode(), shadowOf(trip).getResultIntent());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCallOfOneTypeIsNamedByItOnTheTripPages() throws Exception {
        CallWaitActivity page = openConfirmPage(BusinessType.NOW);
        fareRow(page);
        tap(row(page.getWindow().getDecorView(), "专车"));
        settle(5);
        tap(page.findViewById(R.id.tv_confirm_call_taxi));
        settle(10);
        Intent detail = RiderSteps.next();
        // The app ordered the type she chose (the confirm page's chosen car types, which placeOrder sends).
        java.util.List<Map<String, Object>> called = new ArrayList<>();
        confirmPage(page).carTypeAdapter.getItems().stream().filter(f -> f != null && f.isChoosed())
                .forEach(f -> called.add(Map.of("vehicleAlias", f.getShortName())));
        assertEquals(java.util.List.of(Map.of("vehicleAlias", "专车")), called);
        // Her order names its places and those types in its sealed body, as the real server reads them.
        server.trip.ordered(detail.getStringExtra("ORDER_ID"), Map.of("originAddress", "南京南站", "destAddress", "新街口",
                "selectedCarAndNames", called));
        // The waiting page offers the other type to add, not the one called.
        Activity waiting = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        settle(10);
        String offered = Screens.show("call-one-type-waiting", waiting.getWindow().getDecorView());
        assertTrue(offered, offered.contains("36.50") && !offered.contains("52.00"));
        // The trip list (the side menu's trips row) names her trip by its type.
        Activity list = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.tv_menu_trip);
        settle(15);
        String trips = Screens.show("call-one-type-trips", row(list.getWindow().getDecorView(), "南京南站"));
        assertTrue(trips, trips.contains("专车") && !trips.contains("快车"));
    }

    @Test
    @Config(shadows = Alipay.class)
    public void anOrderTheServerHoldsForAPayGuaranteeIsPrepaidFromTheGuideAndOpensTheTrip() throws Exception {
        server.call.askPayGuarantee("rider-1", 36.5);
        CallWaitActivity page = openConfirmPage(BusinessType.NOW);
        tap(fareRow(page));
        settle(5);
        tap(page.findViewById(R.id.tv_confirm_call_taxi));
        settle(10);
        // The server holds the order for a pay guarantee: the WeChat-pay guide offers its prepay.
        View guide = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.show("call-pay-guide", guide).contains("36.50"));
        tap(guide.findViewById(R.id.tv_pay));
        settle(10);
        // On the prepay sheet she pays with Alipay, once she has agreed to the prepay terms.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.show("call-prepay", sheet);
        Alipay.paysTo(server.call::paid);
        tap(row(sheet, "支付宝支付").findViewById(com.briletia.passenger.pay.R.id.pay_type_checked));
        tap(sheet.findViewById(com.briletia.passenger.pay.R.id.rb_agreement_state));
        tap(sheet.findViewById(com.briletia.passenger.pay.R.id.tv_toPay));
        settle(20);
        // Paid, the held order goes on: its trip opens (CallWaitCallback).
        Intent detail = RiderSteps.next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        Map<String, Object> order = server.trip(detail.getStringExtra("ORDER_ID"));
        assertEquals("rider-1", order.get("user"));
        assertEquals(2, order.get("advancePaymentStatus"));
        assertEquals(1, orders());
    }

    @Test
    public void anEstimateTheServerRefusesShowsItsFailureAndDropsThePlannedRoute() throws Exception {
        // No car type is quoted: the server refuses the estimate (a 500, whose word the app blanks).
        CallWaitActivity page = openCallPage(BusinessType.NOW);
        assertEquals(1, estimates());
        String texts = Screens.show("call-estimate-failed", page.getWindow().getDecorView());
        assertTrue(texts, texts.contains(page.getString(R.string.estimates_of_failure)));
        // The route planned on the map is dropped with its place markers (EstimateFailureTask).
        assertNull(confirmPage(page).getPresenter().pathInfo);
        assertTrue(page.routeMapFragment.getMarkerList().isEmpty());
    }

    @Test
    public void aSecondCarWhileATripWaitsIsCalledOnceTheRiderConfirmsTheServersQuestion() throws Exception {
        CallWaitActivity page = openConfirmPage(BusinessType.NOW);
        server.addTrip("rider-1", "order-waiting", "南京站", "夫子庙", 1, "等待接驾");
        tap(fareRow(page));
        settle(5);
        tap(page.findViewById(R.id.tv_confirm_call_taxi));
        settle(10);
        // The server asks her to confirm a second car: its question shows, and no order is made yet.
        Dialog ask = ShadowDialog.getLatestDialog();
        String asked = Screens.show("call-second-car", ask.getWindow().getDecorView());
        assertTrue(asked, asked.contains("确定再叫一辆吗"));
        assertEquals(1, orders());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(ask.findViewById(com.briletia.passenger.base.R.id.dialog_confirm_button));
        settle(10);
        Intent detail = RiderSteps.next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, orders());
        assertEquals("rider-1", server.trip(detail.getStringExtra("ORDER_ID")).get("user"));
    }

    @Test
    @Config(shadows = AmapGeocoder.class)
    public void aCallFromHomeAnsweredByADriverShowsTheDriverOnTheWaitingPage() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.saveAddress("rider-1", 0, "新街口", "南京市秦淮区中山路1号", 32.0415, 118.7845);
        server.saveAddress("rider-1", 1, "软件谷", "南京市雨花台区软件大道168号", 31.9780, 118.7680);
        server.quoteFare("快车", 36.5);
        // The waiting page polls every second (the config centre's interval, as AppBusinessCenter stores it).
        RuntimeEnvironment.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE).edit()
                .putInt("Int-requestRouteStatusInterval", 1).commit();
        MainActivity home = RiderSteps.agreedHome(server);
        // From the company, picked as the origin, to the home card's shortcut home.
        tap(home.findViewById(com.briletia.home.R.id.layout_origin_address));
        RiderSteps.pickOffered(home, "软件谷");
        settle(5);
        tap(home.findViewById(com.briletia.home.R.id.layout_ent_address_home));
        CallWaitActivity call = started(20);
        tap(fareRow(call));
        settle(5);
        tap(call.findViewById(R.id.tv_confirm_call_taxi));
        settle(10);
        OrderDetailActivity waiting = started(20);

        // A driver takes the order, with the places it names.
        server.trip.driverAnswers(waiting.getIntent().getStringExtra("ORDER_ID"), Map.of("originAddress", "软件谷", "originLat", 31.9780,
                "originLng", 118.7680, "destAddress", "新街口", "destLat", 32.0415, "destLng", 118.7845), "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        assertTrue(await(() -> RiderSteps.shown(waiting.getWindow().getDecorView(), "苏A12345") != null));
        String answered = Screens.show("call-answered", waiting.getWindow().getDecorView());
        assertTrue(answered, answered.contains("王师傅"));
    }

    @Test
    public void thePassengerChosenFromTheConfirmPageIsShownThereAndTheFaresEstimatedAgain() throws Exception {
        CallWaitActivity page = openConfirmPage(BusinessType.NOW);
        long before = estimates();
        tap(page.findViewById(R.id.express_bottom_view1));
        callPage.pause().stop(); // the chooser covers the confirm page
        Activity chooser = started(5);
        ((EditText) chooser.findViewById(com.briletia.componentbusiness.R.id.et_passenger_name)).setText("李雷");
        ((EditText) chooser.findViewById(com.briletia.componentbusiness.R.id.et_passenger_phone)).setText("13600006666");
        tap(chooser.findViewById(com.briletia.componentbusiness.R.id.tv_passenger_confirm));
        settle(3);
        assertTrue(chooser.isFinishing());

        callPage.restart().resume();
        settle(20);
        assertEquals("李雷", ((TextView) page.findViewById(R.id.express_bottom_view1)).getText().toString());
        assertTrue(estimates() > before);
    }

    @Test
    public void riderWithATripToPayIsStoppedBeforeASecondOrder() throws Exception {
        CallWaitActivity page = openConfirmPage(BusinessType.NOW);
        server.addTrip("rider-1", "order-old", "南京站", "夫子庙", 3, "待支付");
        tap(fareRow(page));
        settle(5);
        tap(page.findViewById(R.id.tv_confirm_call_taxi));
        settle(10);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.show("call-unpaid", dialog.getWindow().getDecorView()).contains(page.getString(R.string.no_pay_order_msg)));
        assertEquals(0, orders());
        // "Pay now" opens the unpaid trip.
        tap(dialog.findViewById(com.briletia.passenger.base.R.id.dialog_confirm_button));
        settle(5);
        Intent detail = RiderSteps.next();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("order-old", detail.getStringExtra("ORDER_ID"));
        assertEquals(0, orders());
    }

    @Test
    public void bookedRideDepartsAtThePickedTime() throws Exception {
        CallWaitActivity page = openConfirmPage(BusinessType.ORDERED);
        ExpressCallPresenter presenter = confirmPage(page).getPresenter();
        // The departure time shows with the fares.
        assertTrue(await(() -> page.findViewById(R.id.tv_book_time).isShown()));
        tap(page.findViewById(R.id.tv_book_time));
        settle(5);
        // The booking window comes from the server (the page asks it for its origin's city); the picker opens on its first slot.
        Map<String, Object> window = server.calls().stream().filter(c -> c.path.equals("passenger/v1/appointment"))
                .reduce((a, b) -> b).get().params;
        assertEquals("025", window.get("cityId"));
        long estimates = estimates();
        Dialog picker = ShadowDialog.getLatestDialog();
        tap(picker.findViewById(com.briletia.componentbusiness.R.id.dialog_confirm_button));
        settle(10);

        long picked = presenter.getDepartureTimeOffset();
        assertTrue(picked > System.currentTimeMillis() + 29 * 60_000L);
        assertEquals(new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(picked)),
                ((TextView) page.findViewById(R.id.tv_book_time)).getText().toString());
        // The fares are estimated again for the booking, and the order departs at the picked time.
        assertTrue(estimates() > estimates);
        tap(fareRow(page));
        settle(5);
        tap(page.findViewById(R.id.tv_confirm_call_taxi));
        settle(10);
        assertEquals(1, orders());
        assertTrue(presenter.isAdvanceBooking());
        assertEquals(picked, presenter.getDepartureTimeOffset());
    }

    @Test
    public void aBookingFromHomeDepartsFromTheOriginPickedThere() throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
        ARouter.getInstance().navigation(IUserCenterArouterService.class).refreshUserInfo();
        settle(3);
        server.quoteFare("快车", 36.5);
        // At Nanjing South station the rider picks 夫子庙 as her origin on home, then books ahead.
        MainActivity home = RiderSteps.homeAt(server, 31.9686, 118.7970);
        tap(home.findViewById(com.briletia.passenger.module.entrance.R.id.layout_origin_address));
        pickAddress(home, "夫子庙");
        tap(row(home.getWindow().getDecorView(), home.getString(com.briletia.passenger.module.entrance.R.string.ent_type_ordered)));
        Activity booking = started(10);
        assertTrue(Screens.show("booking", booking.getWindow().getDecorView()).contains("夫子庙"));
        // The booking page offers its times at once: the rider takes the first, then the destination.
        tap(ShadowDialog.getLatestDialog().findViewById(com.briletia.componentbusiness.R.id.dialog_confirm_button));
        settle(3);
        tap(booking.findViewById(com.briletia.passenger.module.entrance.R.id.cl_address_end));
        pickAddress(booking, "新街口");

        CallWaitActivity page = started(20);
        ExpressCallPresenter presenter = confirmPage(page).getPresenter();
        assertTrue(presenter.isAdvanceBooking());
        assertEquals("夫子庙", presenter.getOriginAddress().getAddressTitle());
        tap(fareRow(page));
        settle(5);
        tap(page.findViewById(R.id.tv_confirm_call_taxi));
        settle(10);
        assertEquals(1, orders());
    }

    /** The rider turns a wheel on by the given number of items, dragging it up by one item's height (40dp) each time. */
    private static void turn(View wheel, int items) {
        float item = 40 * wheel.getResources().getDisplayMetrics().density, x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f;
        for (int i = 0; i < items; i++) {
            RiderSteps.drag(wheel, x, y, x, y - item, 1);
        }
    }

    @Test
    public void aBookingForTheDayHourAndMinuteTurnedOnTheWheelsDepartsThen() throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
        ARouter.getInstance().navigation(IUserCenterArouterService.class).refreshUserInfo();
        settle(3);
        server.quoteFare("快车", 36.5);
        server.saveAddress("rider-1", 0, "新街口", "南京市秦淮区中山路1号", 32.0415, 118.7845);
        MainActivity home = RiderSteps.homeAt(server, 31.9686, 118.7970);
        // The booking page offers its times at once, from the server's window (30 minutes ahead, on the
        // next ten minutes): she turns the day on by one, the hour to 9 and the minutes to 20, and confirms.
        long slot = 10 * 60_000L, opened = System.currentTimeMillis();
        LocalDate firstDay = Instant.ofEpochMilli((opened + 30 * 60_000L + slot - 1) / slot * slot).atZone(ZoneId.systemDefault()).toLocalDate();
        long booked = firstDay.plusDays(1).atTime(9, 20).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        RiderSteps.tap(home.getWindow().getDecorView(), home.getString(com.briletia.passenger.module.entrance.R.string.ent_type_ordered));
        Activity booking = started(10);
        TimeSelectDialog times = (TimeSelectDialog) ShadowDialog.getLatestDialog();
        turn(times.wheelViews.get(0), 1);
        turn(times.wheelViews.get(1), 9);
        turn(times.wheelViews.get(2), 4);
        Screens.show("booking-times", times.getWindow().getDecorView());
        TextView confirm = times.findViewById(com.briletia.componentbusiness.R.id.dialog_confirm_button);
        assertEquals(new SimpleDateFormat("MM月dd日 H:mm").format(new Date(booked)), confirm.getText().toString());
        RiderSteps.tap(confirm);
        settle(3);
        // Then her home as the destination, from the booking card's shortcut.
        RiderSteps.tap(booking.getWindow().getDecorView(), "新街口");

        CallWaitActivity page = started(20);
        ExpressCallPresenter presenter = confirmPage(page).getPresenter();
        assertTrue(presenter.isAdvanceBooking());
        assertEquals(booked, presenter.getDepartureTimeOffset());
        RiderSteps.tap(row(page.getWindow().getDecorView(), "快车"));
        settle(5);
        RiderSteps.tap(page.findViewById(R.id.tv_confirm_call_taxi));
        settle(10);
        assertEquals(1, orders());
        assertEquals(booked, presenter.getDepartureTimeOffset());
    }

    @Test
    public void leavingWithoutCallingOffersTheStayCouponsAndGivingThemUpLeaves() throws Exception {
        server.call.offerStayCoupon("c1", "快车8折券", "8");
        CallWaitActivity page = openConfirmPage(BusinessType.NOW);
        tap(page.findViewById(R.id.top_back_image_layout));
        settle(5);
        androidx.fragment.app.DialogFragment stay = (androidx.fragment.app.DialogFragment)
                page.getSupportFragmentManager().findFragmentByTag("detainmentPopFragment");
        assertTrue(Screens.show("call-stay", stay.getDialog().getWindow().getDecorView()).contains("快车8折券"));
        assertFalse(page.isFinishing());

        tap(stay.getDialog().findViewById(R.id.tv_give_up));
        settle(3);
        assertTrue(page.isFinishing());
        assertNull(app.ui.animation.ExpressCallHelper.superCommonData.getDetainCoupons());
    }
}
