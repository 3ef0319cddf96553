package com.briletia.passenger.module.brivitia.detail;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static com.briletia.passenger.module.RiderSteps.tappable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import app.brivitia.dialog.FeedBackQuestionDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.briletia.chat.view.activity.chat.T3ChatActivity;
import com.briletia.passenger.business.OrderDetailActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.brivitia.R;
import com.briletia.passenger.module.brivitia.detail.cynetia.ExpressCyneTiaActivity;
import com.briletia.passenger.module.database.AddressDatabase;
import com.briletia.passenger.shell.activity.LaunchActivity;
import java.util.List;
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

/** The trip after the call: the waiting page, cancelling, the trip's states, changing the destination, evaluating and sharing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripAfterCallTest {
    @Rule public final AppServer server = new AppServer();
    /** Her trip as the server keeps it. */
    private Map<String, Object> trip;

    @Before
    public void rider() {
        RiderSteps.freshApp();
        AddressDatabase.Companion.setInstance(null); // the search history's, kept in a static that outlives one test's Application
        app.callback2.SwitchConfig.setSwitchInfo(""); // no config centre answer in this run
        app.callback2.ServiceRouter.configMap = null;
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "小明");
        // The route-status interval of 1 s, as AppBusinessCenter stores the config centre's value.
        RuntimeEnvironment.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE).edit()
                .putInt("Int-requestRouteStatusInterval", 1).commit();
        // The rider's new order, waiting for a driver, with the places' coordinates and the destination's city the app sent.
        trip = server.addTrip("rider-1", "trip-1", "南京南站", "新街口", 1, "等待接驾");
        trip.putAll(Map.of("originLat", 31.9686, "originLng", 118.7970, "destLat", 32.0415, "destLng", 118.7845, "destCityCode", "320100"));
    }

    /** Home's bar of unfinished orders opens the rider's one unfinished trip. */
    private FragmentActivity openTrip() throws Exception {
        return RiderSteps.tripFromHome(RiderSteps.home(server));
    }

    /** The side menu's trips row opens the trip list, where the row showing the place opens that finished trip. */
    private FragmentActivity finishedTrip(String place) throws Exception {
        Activity list = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.tv_menu_trip);
        settle(10);
        tap(RiderSteps.row(list.getWindow().getDecorView(), place));
        return started(20);
    }

    /** The dialog fragment of the given type shown anywhere on the page. */
    private static <T extends DialogFragment> T dialog(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = dialog(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    private boolean asked(String path, String orderId) {
        return server.calls().stream().anyMatch(c -> c.path.equals(path) && orderId.equals(c.params.get("orderUuid")));
    }

    @Test
    public void newOrderWaitsForADriverAndShowsTheDriverWhoAnswers() throws Exception {
        FragmentActivity page = openTrip();
        // The waiting page's ticker shows the tip of the server's waiting-page config.
        assertTrue(await(() -> tappable(page.getWindow().getDecorView(), "正在为您呼叫附近司机") != null));
        Screens.show("trip-waiting", page.getWindow().getDecorView());

        // A driver takes the order; the waiting page's next poll finds the trip answered, with the car's colour, brand and model.
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪 秦");
        assertTrue(await(() -> tappable(page.getWindow().getDecorView(), "苏A12345") != null));
        String answered = Screens.show("trip-answered", page.getWindow().getDecorView());
        assertTrue(answered, answered.contains("王师傅") && answered.contains("白色·比亚迪秦") && !answered.contains("秦比亚迪"));
        driversNameWhole(page); // the driver's card is on the screen
        assertTrue(asked("passenger/v3/route/getRouteStatus", "trip-1"));
    }

    /** The trip page's header starts just under the status bar that the page draws under. */
    @Test
    public void theTripPagesHeaderStartsUnderTheStatusBar() throws Exception {
        FragmentActivity page = openTrip();
        View header = page.findViewById(R.id.fl_detail_header);
        assertEquals(app.util2.StatusBarUtil.INSTANCE.getStatusBarHeight(page), header.getTop());
    }

    /** The going page's driver card: the driver's name lies whole in the window. */
    private static void driversNameWhole(Activity page) {
        View name = RiderSteps.shown(page.getWindow().getDecorView(), "王师傅");
        Rect seen = new Rect();
        assertTrue(name.getGlobalVisibleRect(seen));
        assertTrue("the driver's name at " + seen + ", " + name.getHeight() + " px high", seen.height() == name.getHeight());
    }

    private long asks(String path) {
        return server.calls().stream().filter(c -> c.path.equals(path)).count();
    }

    /** The trip page's back control: a square of a tappable size at the top start, with no word of the page (its title, its words) under it. */
    private static View backApartFromTheWords(Activity page) {
        View back = page.findViewById(R.id.id_top_back_detail);
        Rect at = new Rect();
        assertTrue("the back control is not on the screen", back.isShown() && back.getGlobalVisibleRect(at));
        float dp = page.getResources().getDisplayMetrics().density;
        assertTrue("the back control at " + at, at.left == 0 && at.top == 0 && at.width() == at.height() && at.width() >= 40 * dp && at.width() <= 56 * dp);
        noWordUnder(page.getWindow().getDecorView(), at);
        return back;
    }

    private static void noWordUnder(View view, Rect back) {
        Rect seen = new Rect();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0 && view.getGlobalVisibleRect(seen)) {
            assertTrue("'" + ((TextView) view).getText() + "' at " + seen + " lies under the back control", !Rect.intersects(back, seen));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            noWordUnder(((ViewGroup) view).getChildAt(i), back);
        }
    }

    @Test
    public void theTripPageReloadsItsDetailWhenTheTripsStatusChanged() throws Exception {
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        // Home's bar of unfinished orders opens the trip (as RiderSteps.tripFromHome), its page in the system's hands.
        Activity home = RiderSteps.home(server);
        String bar = String.format(home.getString(com.briletia.home.R.string.not_finishing_orders), 1);
        assertTrue(await(() -> RiderSteps.shown(home.getWindow().getDecorView(), bar) != null));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(home.getWindow().getDecorView(), bar);
        ActivityController<OrderDetailActivity> page = Robolectric.buildActivity(OrderDetailActivity.class, RiderSteps.next()).setup();
        settle(10);
        long loaded = asks("passenger/v1/route/info");
        // The driver reaches the pick-up point while the rider is in another app; back on the trip
        // page, its status check finds the new status and the page loads the trip anew.
        server.trip.driverArrives("trip-1");
        page.pause().stop().restart().start().resume();
        assertTrue(await(() -> asks("passenger/v1/route/info") > loaded));
        settle(5);
        String texts = Screens.show("trip-driver-arrived", page.get().getWindow().getDecorView());
        assertTrue(texts, texts.contains("苏A12345"));
        driversNameWhole(page.get());

        // The driver then gives the trip up while she is away again: back, the page shows the trip cancelled,
        // with no reason (he gave none), and its Call again calls again on the same route.
        server.trip.driverCancels("trip-1", "司机已取消", "司机因故取消了订单，是否重新叫车？");
        page.pause().stop().restart().start().resume();
        String again = page.get().getString(R.string.express_answer_callagain);
        assertTrue(await(() -> tappable(page.get().getWindow().getDecorView(), again) != null));
        String cancelled = Screens.show("trip-driver-cancelled", page.get().getWindow().getDecorView());
        assertTrue(cancelled, cancelled.contains(page.get().getString(R.string.express_cancel_success)) && !cancelled.contains("Cancel info"));
        backApartFromTheWords(page.get());
        tap(page.get().getWindow().getDecorView(), again);
        settle(10);
        Intent next = RiderSteps.next();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("南京南站", server.trip(next.getStringExtra("ORDER_ID")).get("originAddress"));
        assertTrue(page.get().isFinishing());
    }

    @Test
    public void cancellingWhileWaitingStopsTheOrderOnTheServer() throws Exception {
        FragmentActivity page = openTrip();
        tap(page.findViewById(R.id.tv_cancel_order));
        settle(5);
        DialogFragment sheet = dialog(page.getSupportFragmentManager(), app.dialog.cancel.CheckCancelWaitingDialog.class);
        String asked = Screens.show("trip-cancel-waiting", page.getWindow().getDecorView(), sheet.getDialog().getWindow().getDecorView());
        assertTrue(asked, asked.contains("附近司机正在接单，再等等吧")); // why the server asks the rider to stay

        tap(sheet.getView().findViewById(R.id.btn_cancel));
        settle(10);
        assertTrue(asked("passenger/care/v1/route/routeNoWait", "trip-1"));
        assertEquals(5, server.trip("trip-1").get("mainStatus"));
        // The app calls again on the same route (RouteNoWaitCallback): the new order's page opens.
        Intent next = RiderSteps.next();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("南京南站", server.trip(next.getStringExtra("ORDER_ID")).get("originAddress"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancellingATripTheDriverAnsweredSendsTheRidersReason() throws Exception {
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        FragmentActivity page = openTrip();
        tap(page.getWindow().getDecorView(), page.getString(R.string.detail_cancel_order));
        settle(5);
        DialogFragment confirm = dialog(page.getSupportFragmentManager(), app.brivitia.dialog.CheckCancelGoingDialog.class);
        String asked = Screens.show("trip-cancel-going", page.getWindow().getDecorView(), confirm.getDialog().getWindow().getDecorView());
        assertTrue(asked, asked.contains(page.getString(R.string.cancel_order_content)));
        // Its close is a tappable square at the top end.
        View close = confirm.getView().findViewById(R.id.iv_back);
        assertTrue(close.getWidth() >= 44 * page.getResources().getDisplayMetrics().density && close.getWidth() == close.getHeight()
                && close.getRight() == confirm.getView().getWidth());
        // Keep waiting keeps the trip; asked again, Cancel order cancels it.
        tap(confirm.getDialog().getWindow().getDecorView(), page.getString(R.string.cancel_order_dialog_right));
        settle(3);
        assertTrue(confirm.getDialog() == null && !asked("passenger/care/v1/route/routeCancel", "trip-1"));
        Thread.sleep(800); // her second try comes after the page's double-tap window (DeviceInfo.isRepeatedClick, real time)
        tap(page.getWindow().getDecorView(), page.getString(R.string.detail_cancel_order));
        settle(5);
        confirm = dialog(page.getSupportFragmentManager(), app.brivitia.dialog.CheckCancelGoingDialog.class);
        tap(confirm.getDialog().getWindow().getDecorView(), page.getString(R.string.cancel_order_dialog_left));
        settle(10);
        assertTrue(asked("passenger/care/v1/route/routeCancel", "trip-1"));

        String reasons = Screens.show("trip-cancel-reason", page.getWindow().getDecorView());
        assertTrue(reasons, reasons.contains("司机迟迟不来"));
        tap(page.getWindow().getDecorView(), "司机迟迟不来");
        tap(page.findViewById(R.id.confirm_delete_btn));
        settle(10);
        assertEquals("司机迟迟不来", server.trip("trip-1").get("cancelInfo"));
    }

    @Test
    public void goingDoneAndEvaluatedStatesShowAndTheRidersEvaluationIsKept() throws Exception {
        LaunchActivity.initSdk(); // as the app's start does for a rider who agreed to its terms earlier (the test's Application started before)
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-1");
        FragmentActivity going = openTrip();
        String onTheWay = Screens.show("trip-going", going.getWindow().getDecorView());
        assertTrue(onTheWay, onTheWay.contains("苏A12345") && onTheWay.contains(going.getString(R.string.ongoing_share_order)));
        // The driver card's sheet has a grey top with round top corners (the map shows at its corners).
        View top = going.findViewById(R.id.bottom_base_content_ly);
        Bitmap drawn = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(drawn));
        assertEquals(0xFFF7F8FC, drawn.getPixel(top.getWidth() / 2, top.getHeight() / 2));
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));

        server.trip.tripEnds("trip-1", 36.5, true);
        FragmentActivity done = finishedTrip("南京南站");
        String ended = Screens.show("trip-done", done.getWindow().getDecorView());
        assertTrue(ended, ended.contains("对本次行程司机服务是否满意?") && ended.contains("王师傅") && ended.contains("36.50"));
        backApartFromTheWords(done);
        assertTrue(done.findViewById(R.id.tv_paying_money).getGlobalVisibleRect(new Rect())); // the fare is on the screen
        // The map shows the trip's places where the page draws nothing over them.
        app.map.base2.TripMapTest.placesClear(done, new com.amap.api.maps.model.LatLng(31.9686, 118.7970), new com.amap.api.maps.model.LatLng(32.0415, 118.7845));
        Rect submit = new Rect(); // and submit lies whole in the collapsed sheet
        assertTrue(done.findViewById(R.id.tv_evaluate_confirm).getGlobalVisibleRect(submit) && submit.height() == done.findViewById(R.id.tv_evaluate_confirm).getHeight());

        // Two stars for the driver show the server's words for them and its low-score labels.
        ViewGroup stars = done.findViewById(R.id.ratingbar);
        tap(stars.getChildAt(1));
        settle(3);
        View detour = RiderSteps.shown(done.getWindow().getDecorView(), "绕路");
        String rated = Screens.show("trip-rated", done.getWindow().getDecorView());
        // The sheet rose to full, below the page's title, which shows; the question and the fare lie whole below the back square.
        Rect title = new Rect(), sheet = new Rect();
        View titled = RiderSteps.shown(done.getWindow().getDecorView(), done.getString(R.string.express_route_over));
        assertTrue(rated, titled != null && titled.isShown() && titled.getGlobalVisibleRect(title) && done.findViewById(R.id.nestedScrollView).getGlobalVisibleRect(sheet));
        assertTrue(title + " " + sheet, sheet.top >= title.bottom);
        int backBottom = backApartFromTheWords(done).getBottom();
        for (View words : List.of(RiderSteps.shown(done.getWindow().getDecorView(), "对本次行程司机服务是否满意?"), done.findViewById(R.id.tv_paying_money))) {
            Rect seen = new Rect();
            assertTrue(seen + "", words.getGlobalVisibleRect(seen) && seen.height() == words.getHeight() && seen.top >= backBottom);
        }
        assertTrue(rated, rated.contains("“ 差 ”") && rated.contains("车内有异味") && detour.isShown() && detour.getHeight() > 0);

        // A label, a comment, then submit; the chosen and the other labels read against their fills,
        // the comment box spans the card with its hint, and no question's answers show without a question.
        tap(detour);
        settle(2);
        assertReadable((TextView) RiderSteps.shown(done.getWindow().getDecorView(), "绕路"));
        assertReadable((TextView) RiderSteps.shown(done.getWindow().getDecorView(), "车内有异味"));
        TextView comment = done.findViewById(R.id.et_comment);
        assertTrue(comment.getWidth() > done.getWindow().getDecorView().getWidth() / 2 && comment.getHint().length() > 0);
        assertTrue(rated, !rated.contains("Agree") && !rated.contains("Un agree"));
        comment.setText("绕了远路");
        tap(done.getWindow().getDecorView(), done.getString(R.string.evaluate_submit));
        settle(10);
        @SuppressWarnings("unchecked")
        Map<String, Object> given = ((List<Map<String, Object>>) server.trip("trip-1").get("commentList")).get(0);
        assertEquals(2.0, given.get("score"));
        assertEquals("绕路", given.get("evaluateTag"));
        assertEquals("绕了远路", given.get("comment"));
        String evaluated = Screens.show("trip-evaluated", done.getWindow().getDecorView());
        assertTrue(evaluated, evaluated.contains("绕了远路") && evaluated.contains("“ 差 ”"));
        // Her first rating brings the upgrade gateway's invitation to review the app (evaluationCheck, resultType 0).
        app.core.instance.EvaluateDialogFragment review = dialog(done.getSupportFragmentManager(), app.core.instance.EvaluateDialogFragment.class);
        assertTrue("no review invitation", review != null && Screens.show("trip-review-app", review.getDialog().getWindow().getDecorView()).contains("不满意"));
        // Its close control closes it: the rating page stays, and nothing is answered or opened.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(review.getView().findViewById(com.briletia.componentusercenter.R.id.iv_dialog_close));
        settle(3);
        assertTrue(dialog(done.getSupportFragmentManager(), app.core.instance.EvaluateDialogFragment.class) == null && review.getDialog() == null);
        assertTrue(!done.isFinishing() && RiderSteps.next() == null);
        assertTrue(server.calls().stream().noneMatch(c -> c.path.equals("v1/orion/evaluation/addEvaluation")));
    }

    /** The row that shows the word: a tappable row, at least 48 dp high. */
    private static View rowShowing(Activity page, int word) {
        View row = tappable(page.getWindow().getDecorView(), page.getString(word));
        assertTrue(page.getString(word) + " shows no row", row != null && row.isShown() && row.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
        return row;
    }

    @Test
    public void theDriversCallIconAndTheRatingPagesContactRowsDoWhatTheyOffer() throws Exception {
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-1");
        // The going page's call icon: she confirms her number, and the server gives her the number to call the driver on.
        FragmentActivity going = openTrip();
        tap(going.findViewById(R.id.driver_call_iv));
        app.booking.dialog.ConfirmLocalMobileDialog confirm = dialog(going.getSupportFragmentManager(), app.booking.dialog.ConfirmLocalMobileDialog.class);
        View sheet = confirm.getDialog().getWindow().getDecorView();
        String asked = Screens.show("trip-call-driver", going.getWindow().getDecorView(), sheet);
        // Her number with Modify; after Modify only the input, spanning the dialog, in its place.
        assertTrue(asked, asked.contains(going.getString(R.string.confirm_local_mobile_title)) && asked.contains("138-0013-8000")
                && !sheet.findViewById(R.id.modify_local_mobile_et).isShown());
        tap(sheet, "Modify local mobile");
        asked = Screens.show("trip-call-driver-modify", going.getWindow().getDecorView(), sheet);
        EditText input = sheet.findViewById(R.id.modify_local_mobile_et);
        assertTrue(asked, !asked.contains("138-0013-8000") && input.isShown() && input.getHint().length() > 0 && input.getWidth() > sheet.getWidth() / 2);
        input.setText("13800138000"); // she types it anew
        tap(confirm.getDialog().findViewById(R.id.encrypted_call_btn));
        settle(5);
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("im/v1/getVirtualNumber") && "trip-1".equals(c.params.get("orderId"))
                && "13800138000".equals(c.params.get("passengerMobile"))));
        assertEquals("13900000000", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // The rating page, its sheet risen by her stars: contacting the driver, whose time has passed, offers support instead.
        server.trip.tripEnds("trip-1", 36.5, true);
        FragmentActivity done = finishedTrip("南京南站");
        tap(((ViewGroup) done.findViewById(R.id.ratingbar)).getChildAt(4));
        settle(3);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(rowShowing(done, R.string.contact_driver));
        android.app.Dialog expired = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String offered = Screens.show("trip-contact-driver", done.getWindow().getDecorView(), expired.getWindow().getDecorView());
        assertTrue(offered, offered.contains(done.getString(R.string.eva_contact_driver_over_time_dialog_title)));
        tap(expired.getWindow().getDecorView(), done.getString(R.string.eva_contact_driver_over_time_dialog_confirm));
        supportPageOpens();
        tap(rowShowing(done, R.string.contract_custom));
        supportPageOpens();
    }

    /** The app opened the customer-service page of the rider's trip. */
    private static void supportPageOpens() {
        Intent page = RiderSteps.next();
        assertTrue(page + "", page != null && page.getComponent().getClassName().equals(com.t3.passenger.webview.WebViewActivity.class.getName())
                && page.getStringExtra("url").endsWith("t3-cc-webapp/#/customer?orderUuid=trip-1"));
    }

    @Test
    public void satisfiedWithTheAppTheRiderIsSentToTheAppMarketAndTheGatewayKeepsHerAnswer() throws Exception {
        LaunchActivity.initSdk(); // the upgrade gateway's client, as the app's start makes it
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-1");
        server.trip.tripEnds("trip-1", 36.5, true);
        FragmentActivity done = finishedTrip("南京南站");
        tap(((ViewGroup) done.findViewById(R.id.ratingbar)).getChildAt(4)); // five stars, then submit
        settle(3);
        tap(done.getWindow().getDecorView(), done.getString(R.string.evaluate_submit));
        settle(10);
        app.core.instance.EvaluateDialogFragment review = dialog(done.getSupportFragmentManager(), app.core.instance.EvaluateDialogFragment.class);
        assertTrue("no review invitation", review != null);
        // 满意 goes to the gateway, which keeps it (sealed) for her app's version; the app opens its market page and leaves the rating page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(review.getDialog().getWindow().getDecorView(), "满意");
        settle(5);
        List<String> kept = server.trip.reviewAnswers("P_a_" + app.common.DeviceInfo.getVersionName());
        assertTrue(String.valueOf(kept), kept.size() == 1 && !kept.get(0).isEmpty());
        Intent market = RiderSteps.next();
        assertEquals("market://details?id=" + done.getPackageName(), String.valueOf(market == null ? null : market.getData()));
        assertTrue(RiderSteps.next() == null && done.isFinishing());
    }

    @Test
    public void theRatingPagesTaskCardShowsTheTasksTitleAndTheMoneySaved() throws Exception {
        server.trip.offersTask("rider-1", "完成3单得红包", "快车", 3, 5);
        server.addTrip("rider-1", "trip-2", "夫子庙", "新街口", 4, "已完成"); // a finished trip of another type, not counted
        server.trip.ordered("trip-2", Map.of("selectedCarAndNames", List.of(Map.of("vehicleAlias", "专车"))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        RiderSteps.locate(31.9686, 118.7970);
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-1");
        server.trip.tripEnds("trip-1", 36.5, true);
        FragmentActivity done = finishedTrip("南京南站");
        View card = done.findViewById(R.id.eva_task_slr);
        assertTrue(await(() -> card.isShown()));
        String texts = Screens.show("trip-task-card", card);
        assertTrue(texts, texts.contains("完成3单得红包") && texts.contains("已完成1/3单"));
        assertEquals("5", ((TextView) card.findViewById(R.id.tv_subtitle)).getText().toString()); // saved on her one trip
        tap(backApartFromTheWords(done)); // the trip page's back closes the rating page
        assertTrue(done.isFinishing());
    }

    @Test
    public void homesTaskCardShowsTheRidersTripTask() throws Exception {
        app.common.DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.trip.offersTask("rider-1", "完成3单得红包", "快车", 3, 5);
        // Home asks for the task (taskCenter/homeModule) once she is signed in and allows location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        RiderSteps.locate(31.9686, 118.7970);
        Activity home = RiderSteps.agreedHome(server);
        settle(10);
        String texts = Screens.show("home-task-card", home.getWindow().getDecorView());
        assertTrue(texts, texts.contains("完成3单得红包") && texts.contains("1单"));
    }

    @Test
    public void homesTaskCardCountsTheTasksTimeLeftDown() throws Exception {
        app.common.DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.trip.offersTask("rider-1", "完成3单得红包", "快车", 3, 5); // a day left
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        RiderSteps.locate(31.9686, 118.7970);
        View decor = RiderSteps.agreedHome(server).getWindow().getDecorView();
        assertTrue(await(() -> RiderSteps.shown(decor, "完成3单得红包") != null));
        long shown = secondsLeft(decor);
        settle(15); // 3 s on the page's clock
        long later = secondsLeft(decor);
        assertTrue(shown + " s, then " + later + " s", later < shown && later > 0 && shown <= 24 * 3600);
    }

    /** The time left that home's task card shows (days, hours, minutes, seconds), in seconds. */
    private static long secondsLeft(View decor) {
        int[] ids = {com.briletia.componentbusiness.R.id.cd_num_day, com.briletia.componentbusiness.R.id.cd_num_hour,
            com.briletia.componentbusiness.R.id.cd_num_minute, com.briletia.componentbusiness.R.id.cd_num_second};
        long[] unit = {24 * 3600, 3600, 60, 1};
        long seconds = 0;
        for (int i = 0; i < ids.length; i++) {
            seconds += unit[i] * Long.parseLong(((TextView) decor.findViewById(ids[i])).getText().toString());
        }
        return seconds;
    }

    @Test
    @Config(shadows = AmapPoiSearch.class)
    public void theTripPageOpenedOnceTheDriverHasArrivedAsksForItsPool() throws Exception {
        server.trip.watchesDrinkStops("080304"); // bars: one lies near her pick-up point (AmapPoiSearch)
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.driverArrives("trip-1");
        Activity home = RiderSteps.home(server);
        FragmentActivity page = RiderSteps.tripFromHome(home);
        // The going page's first load with the driver at the pick-up point asks the trip's pool with its driver.
        assertTrue(await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/queryCarPoolPoints")
                && "trip-1".equals(c.params.get("routePlanUuid")) && "d-苏A12345".equals(c.params.get("driverUuid")))));
        settle(5);
        String texts = Screens.show("trip-arrived-opened", page.getWindow().getDecorView());
        assertTrue(texts, texts.contains("苏A12345") && texts.contains("您是否饮酒？")); // the drink-safety banner (orderSelectDrink)
        driversNameWhole(page); // under the banner
        backApartFromTheWords(page); // the banner's words too
        // 未饮酒: her trip keeps the answer (drinkReport) and the banner goes.
        tap(page.getWindow().getDecorView(), "未饮酒");
        assertTrue(await(() -> Boolean.FALSE.equals(server.trip("trip-1").get("isDrink"))));
        settle(2);
        String denied = Screens.show("trip-drink-denied", page.getWindow().getDecorView());
        assertTrue(denied, denied.contains("苏A12345") && !denied.contains("您是否饮酒？"));
        // The page opened again asks again; 已饮酒 opens the dialog for a contact to tell, with her emergency contacts.
        server.addEmergencyContact("rider-1", "妈妈", "13700001111");
        RiderSteps.back(page);
        FragmentActivity again = RiderSteps.tripFromHome(home);
        assertTrue(await(() -> tappable(again.getWindow().getDecorView(), "已饮酒") != null));
        tap(again.getWindow().getDecorView(), "已饮酒");
        assertTrue(await(() -> Boolean.TRUE.equals(server.trip("trip-1").get("isDrink")) && RiderSteps.peek() != null));
        Activity contact = started(5);
        assertTrue(String.valueOf(contact), contact instanceof com.briletia.passenger.business.galvarel.GalvaRelDialog);
        String asked = Screens.show("trip-drink-contact", contact.getWindow().getDecorView());
        assertTrue(asked, asked.contains("妈妈 137****1111"));
        assertEquals(null, RiderSteps.next()); // no other page
        // She types another mobile and adds it: her trip keeps it and the dialog closes.
        ((EditText) contact.findViewById(R.id.et_phone_no)).setText("137 0000 2222");
        tap(contact.findViewById(R.id.tv_sure_add));
        assertTrue(await(() -> "13700002222".equals(server.trip("trip-1").get("tempContact"))));
        settle(2);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void feeDetailOfAnEnterpriseTripOpensTheFirmsFeePage() throws Exception {
        server.addTrip("rider-1", "trip-2", "南京南站", "软件谷", 1, "等待接驾").put("typeEnt", 2); // the company pays this trip
        server.trip.driverAnswers("trip-2", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-2");
        server.trip.tripEnds("trip-2", 36.5, true);
        FragmentActivity done = finishedTrip("软件谷");
        // The link lies below the collapsed sheet: the rider pulls the sheet up first.
        View sheet = done.findViewById(R.id.nestedScrollView);
        RiderSteps.drag(sheet, sheet.getWidth() / 2f, 40, sheet.getWidth() / 2f, -360, 10);
        settle(3);
        tap(done.getWindow().getDecorView(), done.getString(R.string.evaluate_fee_detail));
        settle(3);
        Intent web = RiderSteps.next();
        String extras = String.valueOf(web.getExtras() == null ? null : web.getExtras().keySet());
        assertTrue(extras + " " + web, String.valueOf(web.getExtras()).contains("price_firm_order?orderUuid=trip-2"));
    }

    /** The label's words stand apart from its fill (a contrast of 2:1 at least; the same colour is 1:1). */
    private static void assertReadable(TextView label) {
        int fill = ((android.graphics.drawable.GradientDrawable) label.getBackground()).getColor().getDefaultColor();
        assertTrue(label.getText() + " on its fill", androidx.core.graphics.ColorUtils.calculateContrast(label.getCurrentTextColor(), fill) >= 2);
    }

    @Test
    public void theTripPagesMessageButtonOpensTheChatWithTheDriver() throws Exception {
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        FragmentActivity page = openTrip();
        tap(page.findViewById(R.id.driver_msg_iv));
        Activity chat = started(5);
        assertTrue(chat instanceof T3ChatActivity);
        String texts = Screens.show("trip-chat", chat.getWindow().getDecorView());
        assertTrue(texts, texts.contains("王师傅"));
        assertEquals("d-苏A12345", ((T3ChatActivity) chat).identify); // the conversation's peer: the driver's uuid
    }

    /**
     * The rider on her way (the trip map's fix between the two places) taps the trip page's change of
     * destination, finds the place by the keyword in the picker (Amap's POI search) and taps it: the
     * change page plans the route there (AmapNavigation) and asks the server for its fare.
     */
    private FragmentActivity destinationChangedTo(String keyword) throws Exception {
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.quoteFare("快车", 36.5);
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.0010);
        fix.setLongitude(118.7900);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        FragmentActivity page = openTrip();
        tap(page.getWindow().getDecorView(), page.getString(R.string.ongoing_modify_dest));
        settle(5);
        ShadowActivity.IntentForResult asked = RiderSteps.nextForResult(page);
        Activity picker = started(10);
        ((EditText) picker.findViewById(com.briletia.componentaddressselect.R.id.smart_edit_view)
                .findViewById(com.briletia.componentaddressselect.R.id.edit_input)).setText(keyword);
        settle(5);
        tap(RiderSteps.row(picker.findViewById(com.briletia.componentaddressselect.R.id.hsa_list), keyword));
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(10);
        return page;
    }

    /** The change page's one confirm button reads the word the page set on it, and no word of its own. */
    private static void confirmReads(FragmentActivity page, int word) {
        assertEquals(page.getString(word), Screens.show("trip-change-confirm", page.findViewById(R.id.confirm_modify_order_btn)).trim());
    }

    @Test
    @Config(shadows = {AmapPoiSearch.class, AmapNavigation.class, AmapGeocoder.class})
    public void aRiderOnTheWayChangesTheDestinationOnTheTripPage() throws Exception {
        FragmentActivity page = destinationChangedTo("夫子庙");
        String texts = Screens.show("trip-change-dest", page.getWindow().getDecorView());
        assertTrue(texts, texts.contains("36.50")); // the server's fare there
        // The map marks the trip's origin and the chosen destination (夫子庙, as the picker's search found it), its camera in Nanjing.
        app.map.base2.OrderMapFragment map = (app.map.base2.OrderMapFragment) page.getSupportFragmentManager().findFragmentByTag("MapFragment");
        List<com.amap.api.maps.model.LatLng> marked = new java.util.ArrayList<>();
        map.markers.forEach(marker -> marked.add(marker.marker.getOptions().getPosition()));
        assertTrue(marked.toString(), marked.stream().anyMatch(at -> Math.abs(at.latitude - 31.9686) < 1e-6 && Math.abs(at.longitude - 118.7970) < 1e-6)
                && marked.stream().anyMatch(at -> Math.abs(at.latitude - 32.0206) < 1e-6 && Math.abs(at.longitude - 118.7886) < 1e-6));
        com.amap.api.maps.AMap amap = map.getMap().toAMap();
        com.amap.api.maps.model.CameraPosition camera = amap.getCameraPosition();
        assertTrue(camera.toString(), Math.abs(camera.target.latitude - 32.0) < 0.1 && Math.abs(camera.target.longitude - 118.79) < 0.1 && camera.zoom >= 11);
        // At city zoom both places show where the page leaves the map free (DalraVanChangeTripFragment's
        // updateMapPadding(220, 300)): on the map's view, where the page over it draws nothing; its panel below.
        View over = page.findViewById(R.id.fragment_container);
        Bitmap drawn = Bitmap.createBitmap(over.getWidth(), over.getHeight(), Bitmap.Config.ARGB_8888);
        over.draw(new Canvas(drawn));
        for (com.amap.api.maps.model.LatLng place : List.of(new com.amap.api.maps.model.LatLng(31.9686, 118.7970), new com.amap.api.maps.model.LatLng(32.0206, 118.7886))) {
            android.graphics.Point at = testsupport.AmapMap.onView(amap, place);
            assertTrue(at + " " + camera, at.x > 0 && at.x < drawn.getWidth() && at.y > 0 && at.y < drawn.getHeight() && Color.alpha(drawn.getPixel(at.x, at.y)) == 0);
        }
        assertEquals(255, Color.alpha(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() - 1)));
        assertTrue(page.findViewById(R.id.fl_map_container).isShown());
        View confirm = page.findViewById(R.id.confirm_modify_order_btn);
        assertTrue(confirm.isEnabled() && confirm.getGlobalVisibleRect(new Rect())); // on screen, to tap
        confirmReads(page, R.string.confirm_modify);

        tap(confirm);
        settle(10);
        assertEquals("夫子庙", server.trip("trip-1").get("destAddress"));
        String changed = Screens.show("trip-dest-changed", page.getWindow().getDecorView());
        confirmReads(page, R.string.express_wait_driver_confirm);
        assertTrue(changed, changed.contains(page.getString(R.string.modify_travel))); // the page's title
        // The trip page's back control, apart from the title, brings her back to the trip on its way.
        tap(backApartFromTheWords(page));
        View decor = page.getWindow().getDecorView();
        assertTrue(await(() -> page.findViewById(R.id.confirm_modify_order_btn) == null
                && RiderSteps.shown(decor, page.getString(R.string.ongoing_modify_dest)) != null && RiderSteps.shown(decor, page.getString(R.string.ongoing_modify_dest)).isShown()));
        assertTrue(!page.isFinishing() && RiderSteps.peek() == null); // the same page, no other
    }

    @Test
    @Config(shadows = {AmapPoiSearch.class, AmapNavigation.class, AmapGeocoder.class})
    public void aCompanyTripsNewDestinationIsPricedAndSentToTheCompanysRoutes() throws Exception {
        trip.put("typeEnt", 2); // the company pays this trip
        FragmentActivity page = destinationChangedTo("夫子庙");
        String texts = Screens.show("company-trip-change-dest", page.getWindow().getDecorView());
        assertTrue(texts, texts.contains("36.50") && asked("enterprise/v3/fare/modifyValuationListNew", "trip-1"));
        tap(page.findViewById(R.id.confirm_modify_order_btn));
        settle(10);
        assertTrue(asked("enterprise/v1/route/modifyRoutePlanNew", "trip-1"));
        assertEquals("夫子庙", server.trip("trip-1").get("destAddress"));
        confirmReads(page, R.string.express_wait_driver_confirm);
    }

    @Test
    public void theGoingPagesQuestionSendsTheAnswerTappedAndIsNotAskedAgain() throws Exception {
        server.trip.asksAboutTrips("司机是否准时到达上车点？", "是", "否");
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        FragmentActivity page = openTrip();
        // The going page asks the server for the trip's question as it finds the trip's status, and shows it.
        assertTrue(await(() -> ShadowDialog.getLatestDialog() instanceof FeedBackQuestionDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog question = ShadowDialog.getLatestDialog();
        View sheet = question.getWindow().getDecorView();
        String texts = Screens.show("trip-question", page.getWindow().getDecorView(), sheet);
        assertTrue(texts, texts.contains("司机是否准时到达上车点？") && tappable(sheet, "是") != null);
        // Its close control: a square at the card's top end, apart from the question.
        Rect close = new Rect(), words = new Rect(), card = new Rect();
        question.findViewById(R.id.close_dialog).getGlobalVisibleRect(close);
        question.findViewById(R.id.content_tv).getGlobalVisibleRect(words);
        ((View) question.findViewById(R.id.agree_ly).getParent()).getGlobalVisibleRect(card);
        assertTrue(close + " " + card, close.top == card.top && close.right == card.right && close.width() == close.height()
                && close.width() >= 44 * page.getResources().getDisplayMetrics().density - 1 && !Rect.intersects(close, words));
        tap(sheet, "否");
        settle(5);
        assertTrue(!question.isShowing() && RiderSteps.peek() == null);
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/questionnaire/saveQuestionnaire")
                && "q-trip-1".equals(c.params.get("questionId")) && "q-trip-1-2".equals(c.params.get("answerId"))));
        assertEquals("否", server.trip("trip-1").get("questionAnswer"));
        // Her trip's page opened again asks again, and the server, answered, offers no question.
        long asked = asks("passenger/v2/questionnaire/getQuestion");
        openTrip();
        assertTrue(await(() -> asks("passenger/v2/questionnaire/getQuestion") > asked));
        settle(5);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FeedBackQuestionDialog).count());
    }

    @Test
    @Config(shadows = {AmapPoiSearch.class, AmapNavigation.class, AmapGeocoder.class, Alipay.class})
    public void aRiderAskedToPayAheadGetsTheNewDestinationOnceTheAdvanceIsPaid() throws Exception {
        server.trip.asksToPayAhead("rider-1");
        FragmentActivity page = destinationChangedTo("夫子庙");
        tap(page.findViewById(R.id.confirm_modify_order_btn));
        settle(10);
        // The server asks for the trip's fare ahead (8005): the advance sheet (DalraVanChangeTripFragment.commonPrePay).
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("AdvancePay");
        View pay = sheet.getDialog().getWindow().getDecorView();
        String texts = Screens.show("trip-change-dest-advance", pay);
        assertTrue(texts, texts.contains("36.50元"));
        assertEquals("新街口", server.trip("trip-1").get("destAddress"));

        // She pays it in Alipay: the sheet's check (checkRoutePlanEdit) finds it paid, and the new destination is the trip's.
        Alipay.paysTo(server.call::paid);
        tap(RiderSteps.row(pay, "支付宝支付").findViewById(com.briletia.passenger.pay.R.id.pay_type_checked));
        tap(pay.findViewById(com.briletia.passenger.pay.R.id.rb_agreement_state));
        tap(pay.findViewById(com.briletia.passenger.pay.R.id.tv_toPay));
        settle(20);
        assertEquals("夫子庙", server.trip("trip-1").get("destAddress"));
        Screens.show("trip-change-dest-paid", page.getWindow().getDecorView());
        confirmReads(page, R.string.express_wait_driver_confirm);
    }

    @Test
    @Config(shadows = {AmapPoiSearch.class, AmapNavigation.class, AmapGeocoder.class})
    public void aCompanyTripsNewDestinationAsksHerPrepayAtTheCompanyCashierWhichSheMayClose() throws Exception {
        trip.put("typeEnt", 2); // the company pays this trip
        server.enterprise.askPrepay("rider-1", 7);
        FragmentActivity page = destinationChangedTo("夫子庙");
        tap(page.findViewById(R.id.confirm_modify_order_btn));
        // The company's cashier (DalraVanChangeTripFragment.startEnterpriseAdvancePay): each amount beside its label.
        assertTrue(await(() -> page.getSupportFragmentManager().findFragmentByTag("AdvancePay") != null));
        DialogFragment sheet = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("AdvancePay");
        View pay = sheet.getDialog().getWindow().getDecorView();
        settle(5);
        String texts = Screens.show("trip-change-dest-company-advance", pay);
        int[][] rows = {{com.briletia.passenger.pay.R.string.pay_needpay, com.briletia.passenger.pay.R.id.tv_wallet_need_pay_fee},
                {com.briletia.passenger.pay.R.string.pay_enterprise_fare, com.briletia.passenger.pay.R.id.tv_enterprise_payfee}};
        for (int[] row : rows) {
            TextView amount = pay.findViewById(row[1]);
            View label = RiderSteps.shown((View) amount.getParent(), page.getString(row[0]));
            assertTrue(texts, label != null && label.isShown() && amount.isShown() && label.getTop() == amount.getTop() && label.getRight() < amount.getLeft());
        }
        assertEquals("7.00 yuan", ((TextView) pay.findViewById(com.briletia.passenger.pay.R.id.tv_wallet_need_pay_fee)).getText().toString());
        assertEquals("-29.50 yuan", ((TextView) pay.findViewById(com.briletia.passenger.pay.R.id.tv_enterprise_payfee)).getText().toString());

        // Its close, a square at the sheet's top end, closes it; the prepay held for the new destination is given back.
        View close = pay.findViewById(com.briletia.passenger.pay.R.id.close_dialog);
        View content = ((ViewGroup) close.getParent());
        assertTrue(close.getWidth() == close.getHeight() && close.getTop() == 0 && close.getRight() == content.getWidth() - content.getPaddingRight());
        tap(close);
        assertTrue(await(() -> page.getSupportFragmentManager().findFragmentByTag("AdvancePay") == null
                && server.calls().stream().anyMatch(c -> c.path.equals("enterprise/v1/pay/thawFreezeAmount"))));
        String held = String.valueOf(server.calls().stream().filter(c -> c.path.equals("enterprise/v1/pay/thawFreezeAmount")).findFirst().get().params.get("requisitionUuid"));
        assertEquals(0.0, server.enterprise.frozen(held), 0);
        assertEquals("新街口", server.trip("trip-1").get("destAddress"));
    }

    @Test
    @Config(shadows = {AmapPoiSearch.class, AmapNavigation.class, AmapGeocoder.class})
    public void aRiderOnTheWayChangesTheDestinationToHerSavedHome() throws Exception {
        // Her home as the app saved it (passenger/v1/address/add) from a place her pin on the map named (Amap's reverse
        // geocoding, marked as a map point only at a pick-up spot: AddressEnrichCallback): 夫子庙, with no POI id.
        server.saveAddress("rider-1", 0, Map.of("addressTitle", "夫子庙", "address", "南京市秦淮区贡院街152号", "lat", 32.0206,
                "lng", 118.7886, "adCode", "320104", "city", "南京市", "cityCode", "025", "isFromMapPoint", 0));
        server.openCity("320100", "025", "南京市", "118.796877,32.060255");
        server.quoteFare("快车", 36.5);
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-1");
        RiderSteps.locate(32.0010, 118.7900);
        FragmentActivity page = openTrip();
        RiderSteps.tap(page.getWindow().getDecorView(), page.getString(R.string.ongoing_modify_dest));
        settle(5);
        ShadowActivity.IntentForResult asked = RiderSteps.nextForResult(page);
        Activity picker = started(10);
        // The picker offers her home; she taps it and confirms the fare there.
        RiderSteps.tap(RiderSteps.row(picker.getWindow().getDecorView(), "夫子庙"));
        settle(3);
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(10);
        RiderSteps.tap(page.findViewById(R.id.confirm_modify_order_btn));
        settle(10);
        assertEquals("夫子庙", server.trip("trip-1").get("destAddress"));
        Screens.show("trip-dest-home", page.getWindow().getDecorView());
        confirmReads(page, R.string.express_wait_driver_confirm);
    }

    @Test
    @Config(shadows = {AmapPoiSearch.class, AmapNavigation.class, AmapGeocoder.class})
    @SuppressWarnings("unchecked")
    public void theRoutePlannedToANewDestinationIsReportedWithEachPointsLongitudeAsLonAndLatitudeAsLat() throws Exception {
        destinationChangedTo("夫子庙");
        // The change page reports the route it planned from where the rider is (the trip map's fix), with
        // the trip's places as its points, the new destination (changeSort 100) last.
        List<Map<String, Object>> reports = server.trip.routeReports("trip-1");
        assertEquals(1, reports.size());
        Map<String, Object> route = (Map<String, Object>) reports.get(0).get("routeGatherVo");
        assertEquals(118.7900, (Double) route.get("lon"), 1e-6);
        assertEquals(32.0010, (Double) route.get("lat"), 1e-6);
        List<Map<String, Object>> points = (List<Map<String, Object>>) route.get("passingPoints");
        Map<String, Object> destination = points.get(points.size() - 1);
        assertEquals(100.0, destination.get("changeSort"));
        assertEquals(118.7886, (Double) destination.get("lon"), 1e-6);
        assertEquals(32.0206, (Double) destination.get("lat"), 1e-6);
    }

    @Test
    public void sharingATripSendsItWithItsId() throws Exception {
        server.addEmergencyContact("rider-1", "妈妈", "13900000001");
        server.addEmergencyContact("rider-1", "爸爸", "13900000002");
        server.safety.contacts("rider-1").get(1).put("selected", 0); // not marked for sharing
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-1");
        FragmentActivity page = openTrip();
        tap(page.getWindow().getDecorView(), page.getString(R.string.ongoing_share_order));
        settle(5);
        Activity share = started(10);
        assertTrue(share instanceof ExpressCyneTiaActivity);
        String texts = Screens.show("trip-share", share.getWindow().getDecorView());
        assertTrue(texts, texts.contains("妈妈") && texts.contains("爸爸"));
        // The unmarked contact shows its empty box.
        assertTrue(((android.widget.ImageView) share.findViewById(R.id.iv_select_2)).getDrawable() != null);

        tap(share.findViewById(R.id.tv_toShare)); // the contact marked for sharing is chosen
        settle(10);
        assertTrue(asked("passenger/v1/route/share", "trip-1"));
        // The contact marked for sharing; its mobile as the app decrypts it with its own key.
        assertEquals(1, ((List<?>) server.trip("trip-1").get("sharedWith")).size());
        assertTrue(share.isFinishing()); // shared
    }

    @Test
    public void sharingATripBySmsWhenTheConfigCentreOffersShareTypes() throws Exception {
        // The config centre's business switches, as AppBusinessCenter stores them.
        app.callback2.SwitchConfig.setSwitchInfo("{\"shareTrip\":true}");
        server.addEmergencyContact("rider-1", "妈妈", "13900000001");
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-1");
        FragmentActivity page = openTrip();
        tap(page.getWindow().getDecorView(), page.getString(R.string.ongoing_share_order));
        assertTrue(await(() -> dialog(page.getSupportFragmentManager(), app.share.ShareDialogFragment.class) != null));
        app.share.ShareDialogFragment ways = dialog(page.getSupportFragmentManager(), app.share.ShareDialogFragment.class);
        settle(2);
        String offered = Screens.show("trip-share-ways", page.getWindow().getDecorView(), ways.getView());
        assertTrue(offered, offered.contains("短信") && offered.contains("微信好友"));
        tap(ways.getView(), "短信");
        settle(3);
        Activity share = started(10);
        assertTrue(await(() -> asked("passenger/v1/route/sharePageInfo", "trip-1")));
        settle(3);
        String texts = Screens.show("trip-share-sms", share.getWindow().getDecorView());
        assertTrue(texts, texts.contains("妈妈"));

        tap(share.findViewById(com.briletia.componentusercenter.R.id.cb_select)); // 妈妈's row
        tap(share.findViewById(com.briletia.componentusercenter.R.id.share_btn_share_trip));
        settle(10);
        assertTrue(asked("passenger/v1/route/share", "trip-1"));
        assertEquals(List.of("13900000001"), server.trip("trip-1").get("sharedWith"));
    }

    @Test
    public void comingBackToTheTripListShowsTheTripsNewState() throws Exception {
        // The side menu's trips row (as RiderSteps.fromTheMenu), the list in the system's hands.
        Activity home = RiderSteps.menuOpen(server);
        tap(home.findViewById(com.briletia.home.R.id.tv_menu_trip));
        Intent open = RiderSteps.next();
        @SuppressWarnings("unchecked")
        ActivityController<Activity> list = (ActivityController<Activity>) Robolectric.buildActivity(
                (Class<Activity>) Class.forName(open.getComponent().getClassName()), open).setup();
        settle(15);
        tap(RiderSteps.row(list.get().getWindow().getDecorView(), "南京南站"));
        assertEquals(OrderDetailActivity.class.getName(), RiderSteps.next().getComponent().getClassName());

        // The trip moves on while its page is open; back on the list, the row shows its new state.
        server.trip.driverAnswers("trip-1", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("trip-1");
        list.pause().stop().restart().start().resume();
        settle(15);
        assertTrue(asked("passenger/v3/route/getRouteStatus", "trip-1"));
        String texts = Screens.show("trips-refreshed", list.get().getWindow().getDecorView());
        assertTrue(texts, texts.contains("行程中"));
    }

    @Test
    @Config(shadows = {AmapPoiSearch.class, AmapNavigation.class, AmapGeocoder.class})
    public void theBackKeyOnTheChangePageReturnsToTheTripUnchangedAndASecondLeavesIt() throws Exception {
        FragmentActivity page = destinationChangedTo("夫子庙");
        RiderSteps.back(page);
        settle(5);
        assertEquals(null, RiderSteps.next());
        // The trip's page again, its destination not changed: it offers to change it.
        org.junit.Assert.assertFalse(page.isFinishing());
        View confirm = page.findViewById(R.id.confirm_modify_order_btn);
        assertTrue(confirm == null || !confirm.isShown());
        boolean offered = await(() -> tappable(page.getWindow().getDecorView(), page.getString(R.string.ongoing_modify_dest)) != null);
        assertTrue(Screens.show("trip-change-back", page.getWindow().getDecorView()), offered);
        assertEquals("新街口", server.trip("trip-1").get("destAddress"));
        RiderSteps.back(page);
        assertTrue(page.isFinishing());
    }
}
