package com.briletia.passenger.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.callback2.LocationStore;
import app.callback2.ServiceRouter;
import app.home.HomeManager;
import app.launch2.DeepLinkActivity;
import app.webview.WebViewFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.home.agreement.UserAgreementUpdateActivity;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.selectaddress.smart.SmartSetAddressActivity;
import com.briletia.passenger.shell.activity.LaunchActivity;
import com.briletia.passenger.service.entity.AddressEntity;
import com.briletia.passenger.service.router.IUserCenterArouterService;
import com.t3.passenger.webview.WebViewActivity;
import com.t3.webview.DWebView;
import f.j.init.AppContext;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import testsupport.server.AppServer;
import usercenter.service.UserCenterServiceImpl;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What the trip and place tests do as a rider: sign in, follow the app to a screen, tap a row. */
public final class RiderSteps {
    private RiderSteps() {}

    /**
     * The app keeps its Context in a static that the first test's Application set (AppContext.install
     * keeps the first); each test points it at its own Application, as a fresh process would.
     */
    public static void freshApp() {
        AppContext.appContext = RuntimeEnvironment.getApplication();
    }

    /**
     * freshApp, and the login and user-centre services built anew: they are kept in statics that
     * outlive one test's Application, with the earlier test's preferences.
     */
    public static void freshServices() {
        freshApp();
        LoginRouterServiceImpl.instance = null;
        ReflectionHelpers.setStaticField(UserCenterServiceImpl.class, "instance", null);
        ServiceRouter.loginService = null;
        ServiceRouter.userCenterService = null;
    }

    /** Runs the main looper until done holds (false after 120 rounds of 200 ms: a slow machine's answers come late). */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 120) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50); // the server stand-in answers on its own thread
        }
        return true;
    }

    /**
     * The system's permission dialog: home asks for location on a fresh install, and its intent,
     * which names no page, may come after the page the rider opened next.
     */
    private static boolean permissionDialog(Intent intent) {
        return intent != null && intent.getComponent() == null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction());
    }

    /** The next screen the app started, passing over the system's permission dialog. */
    public static Intent next() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (permissionDialog(next));
        return next;
    }

    /** The next screen the app started, left in place (the permission dialog passed over), or null. */
    public static Intent peek() {
        while (permissionDialog(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The next screen started for a result, passing over the permission dialog. */
    public static ShadowActivity.IntentForResult nextForResult(Activity page) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(page).getNextStartedActivityForResult();
        } while (next != null && permissionDialog(next.intent));
        return next;
    }

    /** Builds the activity the app last started, which must be of the given type. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent next = next();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A signed-in rider: the token the app sends in each request's "token" header. */
    public static void signIn(String token) {
        LoginRouterServiceImpl.getInstance().saveCredentials(token, "refresh-" + token, "uuid-" + token);
    }

    /**
     * The signed-in rider's profile as her earlier session on this phone stored it: the app fetches it from the
     * server as after her login. Home's side menu, there from home's start, shows it (and signs her in to IM).
     */
    public static void profileStored() throws InterruptedException {
        IUserCenterArouterService users = ARouter.getInstance().navigation(IUserCenterArouterService.class);
        users.checkCertification(null);
        assertTrue(await(() -> users.getUserInfo() != null));
    }

    /** Builds the activity the app last started (through ARouter) and lets it talk to the server. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started(int rounds) throws Exception {
        Intent next = next();
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle(rounds);
        return activity;
    }

    /**
     * Opens home as the splash does and waits until it has the signed-in rider's profile (home asks
     * for it 1.5 s after it starts, in real time).
     */
    public static <T extends Activity> T home(AppServer server) throws Exception {
        ARouter.getInstance().build("/app_main/home").navigation();
        T home = started(20);
        assertTrue(await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/user/passengerInfo"))));
        settle(5);
        return home;
    }

    /** Opens home, where the rider agrees to the agreements that home first asks to sign. */
    public static <T extends Activity> T agreedHome(AppServer server) throws Exception {
        T home = home(server);
        assertTrue(await(() -> peek() != null));
        Activity agreements = started(UserAgreementUpdateActivity.class);
        tap(agreements.getWindow().getDecorView(), "Agree");
        assertTrue(await(agreements::isFinishing));
        return home;
    }

    /** Opens home (agreed) and its side menu (the avatar): home. */
    public static <T extends Activity> T menuOpen(AppServer server) throws Exception {
        T home = agreedHome(server);
        tap(home.findViewById(com.briletia.home.R.id.top_back_layout));
        settle(10);
        return home;
    }

    /** Opens home (agreed), its side menu and the menu's row (a view id): the page the row opens. */
    public static <T extends Activity> T fromTheMenu(AppServer server, int row) throws Exception {
        tap(menuOpen(server).findViewById(row));
        return started(5);
    }

    /** A rider claims a coupon of the coupon centre from her phone. */
    public static void claimsCoupon(AppServer server, String token, String couponId) throws IOException {
        HttpURLConnection claim = (HttpURLConnection) new URL(server.baseUrl() + "passenger/v1/getCoupon?couponId=" + couponId).openConnection();
        claim.setRequestProperty("token", token);
        claim.getInputStream().close();
    }

    /**
     * Opens home where the rider stands (the platform's fix, location allowed) and waits until the
     * map has come to rest there and Amap's geocoding has named home's origin. The screens home
     * opened on its own (the agreement update) are left aside.
     */
    public static <T extends Activity> T homeAt(AppServer server, double lat, double lng) throws Exception {
        locate(lat, lng);
        // HomeManager keeps home's origin in a static that outlives one test: home starts without one, as in a fresh process.
        HomeManager.getInstance().originAddressVO = null;
        T home = home(server);
        assertTrue(await(() -> HomeManager.getInstance().originAddressVO != null));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** Home's side menu, its 设置 row (MenuClickListener): the settings page. */
    public static <T extends Activity> T settings(AppServer server) throws Exception {
        return fromTheMenu(server, com.briletia.home.R.id.tv_menu_setting);
    }

    /**
     * The rider opens the app from the launcher where she stands (the splash asks for her city's business
     * lines, then opens home), signs the agreements home asks for and taps the line's word on home's business
     * row (BottomMenuClickListener); the system hands its link to the app's link page (DeepLinkActivity),
     * which is opened. Returns the link.
     */
    public static Intent lineFromLauncher(double lat, double lng, String line) throws Exception {
        Activity home = homeFromLauncher(lat, lng).get();
        assertTrue(await(() -> shown(home.getWindow().getDecorView(), line) != null));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(home.getWindow().getDecorView(), line);
        Intent link = next();
        assertEquals(DeepLinkActivity.class.getName(), home.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        return link;
    }

    /**
     * The rider opens the app from the launcher where she stands (the splash asks for her city's business
     * lines, then opens home) and signs the agreements home asks for: home, with its controller (to take
     * it to the background and back).
     */
    public static ActivityController<MainActivity> homeFromLauncher(double lat, double lng) throws Exception {
        locate(lat, lng);
        HomeManager.getInstance().originAddressVO = null; // statics that outlive one test: none in a fresh process
        LocationStore.userLocation = null;
        Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        assertTrue(await(() -> peek() != null && MainActivity.class.getName().equals(peek().getComponent().getClassName())));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next()).setup();
        settle(20);
        phoneAnswers(home.get());
        assertTrue(await(() -> peek() != null)); // home asks her to sign the agreements first
        Activity agreements = started(UserAgreementUpdateActivity.class);
        tap(agreements.getWindow().getDecorView(), "Agree");
        return home;
    }

    /**
     * The phone answers a page's permission request at once, with no dialog, when all it asks is granted
     * already (home's location request, location allowed): granted.
     */
    public static void phoneAnswers(Activity page) throws InterruptedException {
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        if (asked != null && java.util.Arrays.stream(asked.requestedPermissions).allMatch(p -> page.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED)) {
            page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            settle(5);
        }
    }

    /**
     * The rider stands at the point: location is allowed as a phone allows it (fine and coarse, and the extra
     * commands granted at install: all that the app's LOCATION checks) and the platform's fix is there.
     */
    public static void locate(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** In the address picker the page has just opened, the rider taps a place it offers; the page gets its answer. */
    public static void pickOffered(Activity page, String title) throws Exception {
        Intent open = next();
        Activity picker = Robolectric.buildActivity(SmartSetAddressActivity.class, open).setup().get();
        settle(10);
        tap(row(picker.getWindow().getDecorView(), title));
        settle(3);
        shadowOf(page).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * In the address picker the page has just opened, the rider types the keyword in its search box
     * and taps the place found (Amap's POI search answers); the page gets the picker's answer.
     */
    public static void pickAddress(Activity page, String keyword) throws Exception {
        ShadowActivity.IntentForResult opened = nextForResult(page);
        next();
        assertEquals(SmartSetAddressActivity.class.getName(), opened.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(SmartSetAddressActivity.class, opened.intent).setup().get();
        settle(5);
        searchBox(picker.getWindow().getDecorView()).setText(keyword);
        settle(10);
        tap(row(picker.findViewById(com.briletia.componentaddressselect.R.id.hsa_list), keyword));
        settle(3);
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(5);
    }

    /** The first text field under view: the search box of each address picker. */
    private static EditText searchBox(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = searchBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper for rounds x 200 ms while the server stand-in answers on its thread. */
    public static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /** Home's bar of unfinished orders opens the rider's one trip: its page. */
    public static <T extends Activity> T tripFromHome(Activity home) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String bar = String.format(home.getString(com.briletia.home.R.string.not_finishing_orders), 1);
        assertTrue("home shows no unfinished trip", await(() -> shown(home.getWindow().getDecorView(), bar) != null
                && shown(home.getWindow().getDecorView(), bar).isShown()));
        tap(home.getWindow().getDecorView(), bar);
        return started(20);
    }

    /**
     * A page in the app's web host (the side menu's customer centre; the bridge whitelist the app keeps
     * from its remote config trusts the stand-in's pages) calls the app through the bridge: outer.method(data).
     */
    public static void webPageCalls(AppServer server, String method, JSONObject data) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("preference.dsbridge", Context.MODE_PRIVATE).edit()
                .putString("dsbridgeWhiteListConfig", new JSONObject().put("whiteListEnable", true).put("whiteList",
                        new JSONObject().put("^http://127\\.0\\.0\\.1:18080/", new JSONArray().put("outer")).toString()).toString()).commit();
        WebViewActivity host = fromTheMenu(server, com.briletia.home.R.id.tv_menu_online_customer);
        DWebView page = ((WebViewFragment) host.getSupportFragmentManager().getFragments().get(0)).webFragment.mWebView;
        ((DWebView.InnerJavascriptInterface) shadowOf(page).getJavascriptInterface("_dsbridge"))
                .call("outer." + method, new JSONObject().put("data", data).put("_dscbstub", "cb").toString());
        settle(1); // the bridge hands the call to the page's handler
    }

    /** The list row (RecyclerView child) showing the text, or null. */
    public static View row(View view, String text) {
        view = shown(view, text);
        while (view != null && view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first text view under view that shows the text, or null. */
    public static View shown(View view, String text) {
        if (view instanceof TextView && TextUtils.equals(text, ((TextView) view).getText())) { // some views show no text (null)
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable view that shows the text (a list row, a button, a tab), or null. */
    public static View tappable(View view, String text) {
        view = shown(view, text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** When the rider last tapped, in real time. */
    private static long lastTap;

    /**
     * The rider's tap: she scrolls the view's page until the view is in sight, can tap it only if it
     * is shown (not faded out) with a width and a height inside its window, and touches its middle (the touch goes
     * through the window as a finger's does, to whatever lies on top there).
     */
    public static void tap(View view) {
        assertNotNull("nothing to tap", view);
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String what = view.getClass().getSimpleName() + (view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : " " + view.getResources().getResourceEntryName(view.getId()))
                + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
        assertTrue(what + " is not shown", view.isShown());
        for (View seenPart = view; seenPart != null; seenPart = seenPart.getParent() instanceof View ? (View) seenPart.getParent() : null) {
            assertTrue(what + " is faded out", seenPart.getAlpha() > 0f);
        }
        assertTrue(what + " has no width or height", view.getWidth() > 0 && view.getHeight() > 0);
        Rect seen = new Rect();
        assertTrue(what + " lies outside the window", view.getGlobalVisibleRect(seen));
        View window = view.getRootView();
        float x = seen.exactCenterX(), y = seen.exactCenterY();
        // A rider's taps come some 300 ms apart at the quickest: the app drops a tap that comes within 240 ms
        // of the last one it took (PassengerUtils.isRapidClick, in real time).
        while (System.currentTimeMillis() < lastTap + 300) {
            LockSupport.parkNanos(10_000_000L);
        }
        lastTap = System.currentTimeMillis();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The rider's drag: her finger goes down at (fromX, fromY) in the view, which must be in sight,
     * slides to (toX, toY) in the given number of moves and lifts; the touch goes through the window.
     */
    public static void drag(View view, float fromX, float fromY, float toX, float toY, int moves) {
        assertTrue("the view to drag is not in sight", view.isShown() && view.getGlobalVisibleRect(new Rect()));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= moves + 1; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float done = Math.min(i, moves) / (float) moves;
            MotionEvent event = MotionEvent.obtain(now, now + 20L * i, action,
                    at[0] + fromX + (toX - fromX) * done, at[1] + fromY + (toY - fromY) * done, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The rider's long press: as tap, but her finger stays on the view's middle for a second. */
    public static void hold(View view) {
        Rect seen = new Rect();
        assertTrue("the view to hold is not in sight", view.isShown() && view.getGlobalVisibleRect(seen));
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rider presses the phone's back key: its down and up go to the page's window, as the key's do. */
    public static void back(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rider taps what shows the text under view (the clickable view around the word). */
    public static void tap(View view, String text) {
        View found = tappable(view, text);
        assertNotNull("no '" + text + "' to tap", found);
        tap(found);
    }

    /** A place in Nanjing, with the address, city and codes the app's address entities carry. */
    public static AddressEntity place(String title, double lat, double lng) {
        AddressEntity place = new AddressEntity();
        place.setAddressTitle(title);
        place.setAddress("南京市" + title);
        place.setLat(lat);
        place.setLng(lng);
        place.setCity("南京市");
        place.setCityCode("025");
        place.setAdCode("320114");
        return place;
    }
}
