package com.briletia.passenger.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import app.common.AppCommonUtils;
import app.common.DeviceInfo;
import app.webview.WebViewFragment;
import com.briletia.home.R;
import com.briletia.passenger.login.activity.LoginInvalidDialogActivity;
import com.briletia.passenger.login.activity.T3LoginActivity;
import com.briletia.passenger.module.RiderSteps;
import com.t3.passenger.webview.WebViewActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.alibaba.android.arouter.launcher.ARouter;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import android.widget.TextView;
import android.graphics.Point;
import android.graphics.Rect;
import com.briletia.passenger.module.entrance.home.behavior.BottomSheetBehaviorExtend;
import java.util.List;
import java.util.Map;
import app.home.anim.HomeMapFragment;
import app.home.business.HomeFragment;
import com.briletia.passenger.business.ads.manager.AdsManager;
import testsupport.AmapMap;
import app.ads.animation.NearbyCarCache;
import testsupport.AmapGeocoder;
import testsupport.AmapRouteSearch;
import app.common.ActivityStack;
import app.router.RouteSubscriber;
import app.router.Router;
import app.util2.PassengerUtils;
import com.briletia.passenger.home.menu.MenuPresenter;
import org.robolectric.util.ReflectionHelpers;
import testsupport.Screens;
import testsupport.server.AppServer;

/**
 * Home as a signed-in rider meets it: the card asks for no login, and the avatar opens the side
 * menu, whose rows open the rider's pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMenuTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void consented() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
    }

    @Test
    public void aSignedInRidersCardShowsNoLoginButton() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        MainActivity home = RiderSteps.home(server);
        assertFalse(home.findViewById(com.briletia.passenger.module.entrance.R.id.home_card_bt_login).isShown());
    }

    @Test
    public void avatarOpensTheMenuWithTheSignedInRidersNameAndTCoinsAndBackClosesIt() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        server.home.giveTCoins("tok-lin", 120);
        RiderSteps.signIn("tok-lin");
        RiderSteps.profileStored();
        MainActivity home = RiderSteps.home(server);
        View menu = home.findViewById(R.id.fl_menu_container);
        assertEquals(View.GONE, menu.getVisibility());
        RiderSteps.tap(home.findViewById(R.id.top_back_layout));
        RiderSteps.settle(10);
        assertEquals(View.VISIBLE, menu.getVisibility());
        String texts = Screens.show("home-menu", home.getWindow().getDecorView());
        assertTrue(texts.contains("小林"));
        TextView tCoins = home.findViewById(R.id.tv_amount);
        assertTrue(tCoins.isShown());
        assertEquals("120", tCoins.getText().toString());

        RiderSteps.back(home);
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(home.isFinishing());
        // No side bars run where she is: home shows no coupon centre entry.
        assertFalse(home.findViewById(com.briletia.passenger.module.entrance.R.id.iv_ent_coupon_center).isShown());
    }

    @Test
    public void theMenusCustomerServiceRowOpensTheCustomerCentrePage() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        MainActivity home = RiderSteps.home(server);
        RiderSteps.tap(home.findViewById(R.id.top_back_layout));
        RiderSteps.settle(10);
        View row = home.findViewById(R.id.tv_menu_online_customer);
        assertTrue(row.isShown());

        RiderSteps.tap(row);
        WebViewActivity page = RiderSteps.started(5);
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals(server.baseUrl() + "t3-cc-webapp/#/home", shadowOf(web.webFragment.mWebView).getLastLoadedUrl());
    }

    @Test
    public void aFirstBackOnHomeOnlyWarnsASecondOneLeaves() throws Exception {
        MainActivity home = RiderSteps.home(server);
        RiderSteps.back(home);
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.re_click_exit_application), ShadowToast.getTextOfLatestToast());
        // The warning holds two seconds: a press after that warns again.
        RiderSteps.settle(12);
        RiderSteps.back(home);
        assertFalse(home.isFinishing());
        RiderSteps.back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void theMenusProfileWalletCouponsAndScanRowsAndTheBellOpenTheirPages() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        MainActivity home = RiderSteps.home(server);
        String[] pages = {"PersonActivity", "Wallet", "WebView", "QrCodeScan"};
        int[] rows = {R.id.ll_menu_head, R.id.rl_wallet, R.id.ll_coupon, R.id.image_scan};
        for (int i = 0; i < rows.length; i++) {
            if (!home.findViewById(R.id.fl_menu_container).isShown()) {
                RiderSteps.tap(home.findViewById(R.id.top_back_layout));
                RiderSteps.settle(10);
            }
            if (i == 0) Screens.show("home-menu-rows", home.getWindow().getDecorView());
            RiderSteps.tap(home.findViewById(rows[i]));
            RiderSteps.settle(2);
            Intent page = RiderSteps.next();
            assertTrue(pages[i] + " " + page, page != null && page.getComponent().getClassName().contains(pages[i]));
            if (i == 2) assertEquals(AppCommonUtils.getPassengerH5Url() + "coupon", page.getStringExtra("url"));
        }
        RiderSteps.tap(home.findViewById(R.id.rl_img_head_right));
        Intent page = RiderSteps.next();
        assertTrue(String.valueOf(page), page.getComponent().getClassName().contains("News"));
    }

    @Test
    public void aSignedInRiderBackInTheAppWithAMemberBindCodeGetsTheBindPage() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        // The activity stack follows this test's Application, as in a fresh process (AppContext registers it once).
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityStack.INSTANCE.getLifecycleTracker());
        ARouter.getInstance().build("/app_main/home").navigation();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                RiderSteps.next()).setup();
        RiderSteps.settle(10);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // She leaves the app, copies a member's bind code elsewhere and comes back.
        home.pause().stop();
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("code", "123456789012345678,ABCDEFGH"));
        home.restart().start().resume();
        Intent[] page = new Intent[1];
        assertTrue(RiderSteps.await(() -> (page[0] = RiderSteps.next()) != null));
        assertEquals(WebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals(AppCommonUtils.getMemberWebUrl() + "bind", page[0].getStringExtra("url"));
    }

    @Test
    public void afterAMemberUpgradeHomeAsksForItsPopUpsAnewOnlyTheNextTimeItShows() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        ARouter.getInstance().build("/app_main/home").navigation();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                RiderSteps.next()).setup();
        RiderSteps.settle(10);
        HomeFragment business = (HomeFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.fl_home_car_container);
        // Her member grade rose: the next time home shows, it asks for her pop-ups anew (a signed-in
        // rider's fresh state, sourceFlag 3); once that answer came, later returns do not.
        AdsManager.Companion.setMemberUpgrade(business.getAdsManager(), true);
        for (int i = 0; i < 2; i++) {
            home.pause().stop();
            home.restart().start().resume();
            RiderSteps.settle(10);
        }
        assertEquals(1, server.calls().stream().filter(c -> c.path.equals("v5/ad/getActivityPopup")
                && Double.parseDouble(String.valueOf(c.params.get("sourceFlag"))) == 3).count());
        assertFalse(business.getAdsManager().isMemberUpgrade());
    }

    @Test
    public void aLoginElsewhereSocketMessageOnHomeSendsTheRiderToLogInAgain() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        RiderSteps.home(server);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The rider signs in on another phone: the server tells this one on the long connection.
        assertTrue(RiderSteps.await(() -> server.socket.connected("tok-lin")));
        server.socket.signedInElsewhere("tok-lin");
        assertTrue(RiderSteps.await(() -> RiderSteps.peek() != null));
        LoginInvalidDialogActivity notice = RiderSteps.started(3);
        RiderSteps.tap(notice.findViewById(com.briletia.passenger.login.R.id.confirm_button));
        java.util.Set<String> started = new java.util.HashSet<>();
        for (Intent i; (i = RiderSteps.next()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(T3LoginActivity.class.getName()));
    }

    @Test
    @Config(shadows = {AmapRouteSearch.class, AmapGeocoder.class})
    public void carsNearThePinShowOnHomesMapAndThePinTellsTheNearestOnesMinutes() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        server.openBusinessLine("320100", "m1", "快车", true);
        server.addCar("苏A12345", 31.9600, 118.8420, 1); // some 550 m north of the rider
        server.addCar("苏A67890", 32.1000, 118.8420, 1); // far out of reach
        MainActivity home = RiderSteps.homeAt(server, 31.9550, 118.8420);
        // The car within reach is put on home's map; the other is not.
        assertTrue(RiderSteps.await(() -> NearbyCarCache.INSTANCE.getMarkers().keySet().equals(java.util.Set.of("苏A12345"))));
        // 550 m x 1.3 at 30 km/h: 86 s, 80 % of it rounds to a minute.
        TextView minutes = home.findViewById(R.id.tv_geton_time);
        assertTrue(RiderSteps.await(minutes::isShown));
        assertEquals(home.getString(R.string.time_minute, 1), minutes.getText().toString());
        // They sit at the pin: above its body, centred on it.
        View time = home.findViewById(R.id.view_pickup_time), body = home.findViewById(R.id.iv_pin_body);
        int[] at = new int[2], pin = new int[2];
        time.getLocationInWindow(at);
        body.getLocationInWindow(pin);
        assertEquals(pin[0] + body.getWidth() / 2f, at[0] + time.getWidth() / 2f, 1f);
        assertTrue(at[1] + time.getHeight() <= pin[1]);
        // The pin stands on the map's centre, where the camera's target (the origin) shows: its foot there, its
        // minutes and the place's title above it, in the window below the top bar.
        HomeMapFragment map = (HomeMapFragment) home.getCurrentMapFragment();
        Point centre = AmapMap.centre(map.map.toAMap());
        View foot = home.findViewById(R.id.iv_pin_foot), title = home.findViewById(R.id.tv_pin_title);
        assertTrue(RiderSteps.await(title::isShown));
        int[] mapAt = new int[2], footAt = new int[2], bar = new int[2];
        map.mapView.getLocationInWindow(mapAt);
        foot.getLocationInWindow(footAt);
        home.findViewById(R.id.top_back_layout).getLocationInWindow(bar);
        assertEquals(mapAt[0] + centre.x, footAt[0] + foot.getWidth() / 2f, 1f);
        assertEquals(mapAt[1] + centre.y, footAt[1] + foot.getHeight());
        for (View shown : new View[] {time, title}) {
            shown.getLocationInWindow(at);
            assertTrue(at[0] < mapAt[0] + centre.x && mapAt[0] + centre.x < at[0] + shown.getWidth());
            assertTrue(at[1] >= bar[1] + home.findViewById(R.id.top_back_layout).getHeight() && at[1] + shown.getHeight() <= footAt[1]);
        }
    }

    @Test
    @Config(shadows = AmapGeocoder.class)
    public void aRiderWithAGradeTapsItsCardInTheMenuAndTheMemberCentreOpens() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林").put("memberInfo", java.util.Map.of("grade", 2, "gradeName", "黄金会员"));
        RiderSteps.signIn("tok-lin");
        RiderSteps.profileStored();
        MainActivity home = RiderSteps.homeAt(server, 31.9550, 118.8420);
        RiderSteps.tap(home.findViewById(R.id.top_back_layout));
        RiderSteps.settle(10);
        Screens.show("home-menu-member", home.getWindow().getDecorView());
        RiderSteps.tap(home.getWindow().getDecorView(), "黄金会员");
        Intent page = RiderSteps.next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The member centre of where she stands, shown full screen.
        assertEquals(AppCommonUtils.getMemberWebUrl() + "center?areaCode=320115&cityCode=025", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("key_isImmerse", false));
    }

    @Test
    public void theMenusBottomArrowPullsItsSheetUpAndATapMoreLetsItDown() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        MainActivity home = RiderSteps.menuOpen(server);
        View sheet = home.findViewById(R.id.nestedScrollView), arrow = home.findViewById(R.id.iv_menu_bottom_arrow);
        int collapsed = sheet.getTop();
        Screens.show("home-menu-arrow", home.getWindow().getDecorView());
        // The arrow's row (MenuClickListener) expands the sheet, the arrow turned round; a second tap collapses it.
        RiderSteps.tap(home.findViewById(R.id.rl_menu_bootom_arrow));
        RiderSteps.settle(5);
        assertTrue(sheet.getTop() + " from " + collapsed, sheet.getTop() < collapsed);
        assertEquals(-180f, arrow.getRotation(), 1f);
        RiderSteps.tap(home.findViewById(R.id.rl_menu_bootom_arrow));
        RiderSteps.settle(5);
        assertEquals(collapsed, sheet.getTop());
        assertEquals(0f, arrow.getRotation(), 1f);
    }

    /** A task row under home's sheet (NegativeScreenEntity type 5): its page, and how far she is with it. */
    private static Map<String, Object> taskRow(String done) {
        return Map.of("type", 5, "task", Map.of("taskName", "每周出行任务", "desc", "本周完成3单得T币", "endTime", "2026-12-20",
                "taskType", 1, "url", "http://127.0.0.1:18080/t3-member/#/task", "single", Map.of("desc", done, "rewardTypes", List.of(2))));
    }

    /** A shop row under home's sheet (type 6): the mall's page, and its one product, bought (1) or not (0). */
    private static Map<String, Object> shopRow(int bought) {
        return Map.of("type", 6, "shop", Map.of("title", "T币商城", "moreUrl", "http://127.0.0.1:18080/t3-mall/#/home",
                "products", List.of(Map.of("spuName", "洗车券", "detail", "全城通用", "sellCashText", "100T币",
                        "detailUrl", "http://127.0.0.1:18080/t3-mall/#/wash", "boughtStatus", bought))));
    }

    /** Home from the launcher in Nanjing, with a task and a shop row under its sheet there. */
    private ActivityController<MainActivity> homeWithRows() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        server.openBusinessLine("320100", "m1", "快车", true);
        server.home.showUnderHome("320100", taskRow("已完成0/3单"), shopRow(0));
        ActivityController<MainActivity> home = RiderSteps.homeFromLauncher(31.9550, 118.8420);
        assertTrue(RiderSteps.await(() -> RiderSteps.shown(home.get().getWindow().getDecorView(), "每周出行任务") != null));
        return home;
    }

    /**
     * What a fresh process lacks of the class's earlier tests: their homes' side menus, still subscribed to the
     * app's router (no test destroys a home), which would refresh the side bars on her city too, and the side bars
     * kept for a city.
     */
    private static void noEarlierMenus() {
        Map<RouteSubscriber, ?> subscribed = ReflectionHelpers.getStaticField(Router.class, "subscriberClasses");
        for (RouteSubscriber menu : new java.util.ArrayList<>(subscribed.keySet())) {
            if (menu instanceof MenuPresenter) Router.INSTANCE.unregister(menu);
        }
        PassengerUtils.cachedText = null;
        PassengerUtils.activityListEntity = null;
    }

    /**
     * In a city that runs side bars, home shows the coupon centre entry as their config says before she opens
     * the menu, which shows their entries; her tap on her city's entry opens its page and closes the menu, and the
     * coupon centre entry's tap opens the config's page.
     */
    @Test
    @Config(shadows = AmapGeocoder.class)
    public void theSideBarsOfHerCityFillTheMenuAndShowHomesCouponCentreEntryWhichOpensItsPage() throws Exception {
        String centre = "http://127.0.0.1:18080/t3-member/#/saveMoney";
        server.home.runSideBars("320100", Map.of("showEnterFlag", true, "targetUrl", centre),
                Map.of("menuName", "会员商城", "menuUrl", "http://127.0.0.1:18080/t3-mall/#/home", "cityCodes", "320100"));
        noEarlierMenus();
        MainActivity home = homeWithRows().get();
        View decor = home.getWindow().getDecorView();
        View entry = home.findViewById(com.briletia.passenger.module.entrance.R.id.iv_ent_coupon_center);
        assertTrue(RiderSteps.await(entry::isShown));
        RiderSteps.tap(home.findViewById(R.id.top_back_layout));
        assertTrue(RiderSteps.await(() -> RiderSteps.shown(decor, "会员商城") != null && RiderSteps.shown(decor, "会员商城").isShown()));
        Screens.show("home-menu-side-bars", decor);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RiderSteps.tap(decor, "会员商城");
        Intent bar = RiderSteps.next();
        assertEquals(WebViewActivity.class.getName(), bar.getComponent().getClassName());
        // Its page, full screen, told where she stands.
        assertEquals("http://127.0.0.1:18080/t3-mall/#/home?latitude=31.955&longitude=118.842&cityCode=025&areaCode=320115",
                bar.getStringExtra("url"));
        assertTrue(bar.getBooleanExtra("key_isImmerse", false));
        assertNull(RiderSteps.next());
        assertEquals(View.GONE, home.findViewById(R.id.fl_menu_container).getVisibility());
        assertTrue(entry.isShown());
        Screens.show("home-coupon-centre-entry", decor);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RiderSteps.tap(entry);
        Intent page = RiderSteps.next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(centre, page.getStringExtra("url"));
    }

    /** The rider pulls home's sheet up by its top as far as it goes: the sheet's top in the window before. */
    private static int pullUp(View sheet) throws InterruptedException {
        int[] at = new int[2];
        sheet.getLocationInWindow(at);
        RiderSteps.drag(sheet, sheet.getWidth() / 2f, 10, sheet.getWidth() / 2f, 10 - at[1], 10);
        RiderSteps.settle(5);
        return at[1];
    }

    /**
     * With rows under home's sheet for her city, the rider pulls the sheet up to full, where they show;
     * back takes it to half and home stays, the next back warns and the one after leaves; the same once
     * she opened and closed the side menu (its fragment is then the last one added).
     */
    @Test
    @Config(shadows = AmapGeocoder.class)
    public void homesSheetWithRowsGoesFullAndBackTakesItToHalfBeforeLeaving() throws Exception {
        MainActivity home = homeWithRows().get();
        View decor = home.getWindow().getDecorView();
        View sheet = home.findViewById(com.briletia.passenger.module.entrance.R.id.layout_ent_behavior);
        BottomSheetBehaviorExtend<View> behavior = BottomSheetBehaviorExtend.from(sheet);
        String exit = home.getString(R.string.re_click_exit_application);
        for (int round = 0; round < 2; round++) {
            if (round == 1) {
                RiderSteps.tap(home.findViewById(R.id.top_back_layout));
                RiderSteps.settle(10);
                RiderSteps.back(home);
                assertEquals(View.GONE, home.findViewById(R.id.fl_menu_container).getVisibility());
            }
            int half = pullUp(sheet);
            int[] at = new int[2];
            sheet.getLocationInWindow(at);
            assertEquals(BottomSheetBehaviorExtend.STATE_EXPANDED, behavior.getState());
            assertTrue(at[1] < half && RiderSteps.shown(decor, "洗车券").getGlobalVisibleRect(new Rect()));
            if (round == 0) Screens.show("home-sheet-full", decor);
            RiderSteps.back(home);
            RiderSteps.settle(5);
            sheet.getLocationInWindow(at);
            assertEquals(BottomSheetBehaviorExtend.STATE_HALF_EXPANDED, behavior.getState());
            assertEquals(half, at[1]);
            assertFalse(home.isFinishing());
            assertFalse(exit.equals(ShadowToast.getTextOfLatestToast()));
        }
        RiderSteps.back(home);
        assertEquals(exit, ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        RiderSteps.back(home);
        assertTrue(home.isFinishing());
    }

    /** The rider swipes the rows under home's sheet up, to their end. */
    private static void swipeRowsUp(View decor) throws InterruptedException {
        View rows = decor.findViewById(com.briletia.passenger.module.entrance.R.id.rv_dual);
        Rect seen = new Rect();
        int[] at = new int[2];
        rows.getGlobalVisibleRect(seen);
        rows.getLocationInWindow(at);
        RiderSteps.drag(rows, rows.getWidth() / 2f, seen.bottom - at[1] - 5, rows.getWidth() / 2f, seen.top - at[1] + 5, 10);
        RiderSteps.settle(3);
    }

    /**
     * A returning rider (she answered home's location request in an earlier session) with location allowed:
     * home locates her, asks her area's home info, and shows her city's business line and the rows under its sheet.
     */
    @Test
    @Config(shadows = AmapGeocoder.class)
    public void aReturningRiderWithLocationAllowedSeesHerCitysLineAndRows() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE).edit()
                .putBoolean("Boolean-MAIN_APP_PERMISSION", true).commit();
        MainActivity home = homeWithRows().get();
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("v1/ad/getHomeInfo") && "320115".equals(c.params.get("adCode"))));
        String texts = Screens.show("home-returning-rider", home.getWindow().getDecorView());
        assertTrue(texts, texts.contains("快车"));
    }

    /**
     * A row's tap under home's sheet, below her task card, opens its page (the task's, the mall's); back on home,
     * that block is asked for again for her city and line (NegativeScreenClickListener), and the row shows it as
     * it is now, the other row as it was.
     */
    @Test
    @Config(shadows = AmapGeocoder.class)
    public void aRowUnderHomesSheetOpensItsPageAndShowsAnewWhenSheComesBack() throws Exception {
        server.trip.offersTask("tok-lin", "完成3单得红包", "快车", 3, 5);
        ActivityController<MainActivity> home = homeWithRows();
        View decor = home.get().getWindow().getDecorView();
        assertTrue(RiderSteps.await(() -> RiderSteps.shown(decor, "完成3单得红包") != null));
        // Her task card's time left reads as one countdown on one line (days, hours, minutes, seconds side by side).
        Screens.show("home-task-card", decor);
        Rect day = new Rect(), second = new Rect();
        assertTrue(decor.findViewById(R.id.cd_num_day).getGlobalVisibleRect(day) && decor.findViewById(R.id.cd_num_second).getGlobalVisibleRect(second));
        assertTrue(day + " " + second, day.top == second.top && day.right < second.left);
        pullUp(home.get().findViewById(com.briletia.passenger.module.entrance.R.id.layout_ent_behavior));
        // Each row: its title, what she taps in it, the page it opens, what home then asks, what the row shows.
        String[][] rows = {{"每周出行任务", "每周出行任务", "http://127.0.0.1:18080/t3-member/#/task", "common/v1/ad/getNegativescreenTask", "已完成1/3单"},
            {"T币商城", "Goods detail", "http://127.0.0.1:18080/t3-mall/#/home", "common/v1/ad/getNegativescreenShop", "已购买"}};
        for (String[] row : rows) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            RiderSteps.tap(RiderSteps.row(decor, row[0]), row[1]);
            Intent page = RiderSteps.next();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(row[2], page.getStringExtra("url"));
            // Meanwhile she rode once and bought the wash: back on home, the row shows it.
            server.home.showUnderHome("320100", taskRow("已完成1/3单"), shopRow(1));
            home.pause().stop().restart().start().resume();
            assertTrue(row[4], RiderSteps.await(() -> RiderSteps.shown(decor, row[4]) != null));
            assertNull(RiderSteps.next());
            // Only the tapped row's block was asked for again: after the task's, the wash still shows unbought.
            assertEquals(row == rows[0], RiderSteps.shown(decor, "已购买") == null);
            // The other row stays: the task row under the card, the shop row at the rows' end.
            assertTrue(RiderSteps.shown(RiderSteps.row(decor, "每周出行任务"), "已完成1/3单") != null);
            swipeRowsUp(decor);
            assertTrue(RiderSteps.shown(RiderSteps.row(decor, "T币商城"), "洗车券").getGlobalVisibleRect(new Rect()));
            AppServer.Call asked = server.calls().stream().filter(c -> c.path.equals(row[3])).findFirst().get();
            assertEquals("025", asked.params.get("cityCode"));
            assertEquals("m1", asked.params.get("menuId"));
        }
        Screens.show("home-sheet-rows-again", decor);
    }
}
