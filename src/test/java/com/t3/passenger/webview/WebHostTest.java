package com.t3.passenger.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import app.alarm.report.GdAlarmDialog;
import app.common.DeviceInfo;
import app.webview.WebViewFragment;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.order.EnterpriseTripActivity;
import com.briletia.passenger.safety.T3SafeActivity;
import com.briletia.passenger.wallet.activity.WalletActivity;
import com.t3.webview.DWebView;
import java.time.Duration;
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
import testsupport.AmapGeocoder;
import testsupport.Screens;
import testsupport.server.AppServer;

/**
 * The app's web page host (/t3go_web_view/home, here from the side menu): it loads the page and serves the calls the page
 * makes through the bridge (_dsbridge.call, which the page's script runs in the web view's engine).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AmapGeocoder.class)
public class WebHostTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("tok-web", "13800007777", "小周");
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-web", "r-web", "p-13800007777");
    }

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static Intent next() {
        idle();
        return RiderSteps.next();
    }

    /** The host of the page opened last. */
    private static WebViewFragment web;

    /** The web view of the page the host shows. */
    private static DWebView viewOf(WebViewActivity host) {
        shadowOf(Looper.getMainLooper()).idle();
        web = (WebViewFragment) host.getSupportFragmentManager().getFragments().get(0);
        return web.webFragment.mWebView;
    }

    /** A page of the stand-in's in the host: the customer centre, which the side menu's row opens. */
    private DWebView open() throws Exception {
        DWebView view = viewOf(RiderSteps.fromTheMenu(server, com.briletia.home.R.id.tv_menu_online_customer));
        assertEquals(server.baseUrl() + "t3-cc-webapp/#/home", shadowOf(view).getLastLoadedUrl());
        return view;
    }

    /** The page's script: _dsbridge.call(method, {data, _dscbstub}); returns the answer's JSON. */
    private static JSONObject call(DWebView view, String method, Object data, String callback) throws Exception {
        JSONObject args = new JSONObject().put("data", data == null ? JSONObject.NULL : data);
        if (callback != null) {
            args.put("_dscbstub", callback);
        }
        DWebView.InnerJavascriptInterface bridge = (DWebView.InnerJavascriptInterface) shadowOf(view).getJavascriptInterface("_dsbridge");
        return new JSONObject(bridge.call(method, args.toString()));
    }

    /** The answer the app last handed to a page callback, as the page's callback receives it. */
    private static JSONObject answered(DWebView view, String callback) throws Exception {
        RiderSteps.await(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).startsWith("try{" + callback + "("));
        String script = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("try{" + callback + "("));
        String quoted = script.substring(("try{" + callback + "(").length(), script.indexOf(");"));
        return new JSONObject((String) new JSONObject("{\"a\":" + quoted + "}").get("a"));
    }

    /** The bridge whitelist the app keeps from its remote config: the stand-in's pages may use the app's namespaces. */
    private static void trustTheStandInsPages() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("preference.dsbridge", Context.MODE_PRIVATE).edit()
                .putString("dsbridgeWhiteListConfig", new JSONObject().put("whiteListEnable", true)
                        .put("whiteList", new JSONObject().put("^http://127\\.0\\.0\\.1:18080/", new org.json.JSONArray()
                                .put("inner").put("outer").put("T3Open")).toString()).toString()).commit();
    }

    @Test
    public void aTrustedPagesBridgeCallsReachTheAppsMethodsAndAreAnswered() throws Exception {
        trustTheStandInsPages();
        // The rider stands in Nanjing; the device has a fix.
        AmapGeocoder.at("江宁区", "320115", "双龙大道", "双龙大道");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.9550);
        fix.setLongitude(118.8420);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        DWebView view = open();
        assertFalse(view.mDsIsInit);
        call(view, "_dsb.dsinit", null, null);
        assertTrue(view.mDsIsInit);

        // Synchronous: the value comes back in the call's answer.
        JSONObject uuid = call(view, "outer.uuid", null, null);
        assertEquals(0, uuid.getInt("code"));
        assertEquals("p-13800007777", uuid.getString("data"));
        JSONObject tracked = call(view, "outer.trackH5", new JSONObject().put("eventID", "05").put("spmCode", "0199.1"), null);
        assertEquals(0, tracked.getInt("code"));
        assertTrue(tracked.getBoolean("data"));

        // Asynchronous: the app answers through the page's callback.
        call(view, "outer.getLocation", new JSONObject(), "cb2");
        JSONObject where = new JSONObject(answered(view, "cb2").getString("data"));
        assertEquals(31.9550, where.getDouble("lat"), 1e-4);
        assertEquals(118.8420, where.getDouble("lng"), 1e-4);
        assertEquals("双龙大道", where.getString("address"));

        // Calls that open the app's own pages.
        call(view, "outer.openWallet", new JSONObject(), null);
        assertEquals(WalletActivity.class.getName(), next().getComponent().getClassName());
        call(view, "outer.sercurityCenter", new JSONObject(), null);
        assertEquals(T3SafeActivity.class.getName(), next().getComponent().getClassName());
        call(view, "outer.enterpriseaJourney", new JSONObject(), null);
        assertEquals(EnterpriseTripActivity.class.getName(), next().getComponent().getClassName());
        call(view, "outer.openPicture", new JSONObject().put("imgUrl", server.baseUrl() + "h5/poster.png"), null);
        Intent picture = next();
        assertEquals(PicPreviewActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/poster.png", picture.getStringExtra("imgUrl"));
    }

    @Test
    public void aPageAskingWhereTheRiderIsIndoorsLeavesTheGpsNoLongerListeningThanAFixWould() throws Exception {
        trustTheStandInsPages();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        // GPS is on, but indoors no fix comes.
        org.robolectric.shadows.ShadowLocationManager gps =
                shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DWebView view = open();
        assertEquals(0, call(view, "inner.location", new JSONObject(), null).getInt("code"));
        assertTrue(RiderSteps.await(() -> !gps.getLocationUpdateListeners().isEmpty()));
        // As after a fix, the app stops listening 5 s on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(gps.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theDriversPageOpenedFromTheTripPageGetsTheDriversId() throws Exception {
        trustTheStandInsPages();
        server.addTrip("tok-web", "trip-7", "南京南站", "新街口", 1, "等待接驾")
                .putAll(Map.of("originLat", 31.9686, "originLng", 118.7970, "destLat", 32.0415, "destLng", 118.7845));
        server.trip.driverAnswers("trip-7", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        // Home's bar of unfinished orders opens the trip's page; the rider taps the driver.
        Activity home = RiderSteps.home(server);
        Activity trip = RiderSteps.tripFromHome(home);
        RiderSteps.tap(trip.findViewById(com.briletia.passenger.module.brivitia.R.id.driver_head_iv));

        WebViewActivity host = RiderSteps.started(5);
        DWebView view = ((WebViewFragment) host.getSupportFragmentManager().getFragments().get(0)).webFragment.mWebView;
        assertEquals(server.baseUrl() + "acme-passenger/#/driver?driverUuid=d-苏A12345", shadowOf(view).getLastLoadedUrl());
        call(view, "_dsb.dsinit", null, null);
        assertEquals(0, call(view, "outer.getDriverUUid", new JSONObject(), "cb1").getInt("code"));
        assertEquals("d-苏A12345", answered(view, "cb1").getString("data"));
    }

    @Test
    public void theSafetyPageOpensTheAlarmCentreDialogAndCancelClosesIt() throws Exception {
        trustTheStandInsPages();
        // The safety centre's emergency help (the side menu's safety row) opens its page.
        T3SafeActivity safety = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.tv_menu_safe);
        RiderSteps.settle(5);
        RiderSteps.tap(safety.getWindow().getDecorView(), "紧急求助");
        DWebView view = viewOf(RiderSteps.started(5));
        JSONObject location = new JSONObject().put("orderUuid", "order-1").put("address", "南京南站")
                .put("gpsLatitude", 31.97).put("gpsLongitude", 118.80);
        assertEquals(0, call(view, "outer.openGdAlarmCenter", location, "cb1").getInt("code"));
        idle();
        GdAlarmDialog alarm = (GdAlarmDialog) web.getChildFragmentManager().findFragmentByTag("gd_alarm_dialog");
        String texts = Screens.show("gd-alarm", alarm.getDialog().getWindow().getDecorView());
        assertTrue(texts.contains(view.getContext().getString(com.briletia.passenger.safety.R.string.safety_title_gd_alarm_center)));
        assertEquals("南京南站", alarm.alarmLocation.getAddress());

        RiderSteps.tap(alarm.cancelButton);
        idle();
        assertNull(web.getChildFragmentManager().findFragmentByTag("gd_alarm_dialog"));
    }

    @Test
    public void aPageTurnedSidewaysStaysOpenWithOneHost() throws Exception {
        RiderSteps.tap(RiderSteps.menuOpen(server).findViewById(com.briletia.home.R.id.tv_menu_online_customer));
        org.robolectric.android.controller.ActivityController<WebViewActivity> page =
                Robolectric.buildActivity(WebViewActivity.class, RiderSteps.next()).setup();
        idle();
        RuntimeEnvironment.setQualifiers("+land"); // the rider turns the phone
        page.recreate();
        idle();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
        assertEquals(server.baseUrl() + "t3-cc-webapp/#/home", shadowOf(viewOf(page.get())).getLastLoadedUrl());
    }

    @Test
    public void anUntrustedPageReachesOnlyTheOpenNamespaceAndAMissingOpenMethodAsksForAnUpdate() throws Exception {
        // No remote whitelist: pages outside the app's own domains may use T3Open only.
        DWebView view = open();
        JSONObject refused = call(view, "outer.openWallet", new JSONObject(), null);
        assertEquals(-1, refused.getInt("code"));
        assertEquals(null, next());

        assertEquals(0, call(view, "T3Open.pop", new JSONObject(), null).getInt("code"));
        assertEquals(-1, call(view, "T3Open.scanCode", new JSONObject(), null).getInt("code"));
        idle();
        View root = view.getRootView();
        assertEquals(View.GONE, view.getVisibility()); // the page gives way to the update tip
        assertEquals(View.VISIBLE, root.findViewById(com.t3.webview.R.id.il_update_tip).getVisibility());
    }

    @Test
    public void aFailedBridgeCallShowsThePagesErrorViewAndTheBackControlLeavesThePage() throws Exception {
        trustTheStandInsPages();
        DWebView view = open();
        call(view, "inner.getItem", null, "cb1"); // without its data the app's method fails
        idle();
        String texts = Screens.show("web-call-failed", view.getRootView());
        assertTrue(texts, texts.contains(view.getContext().getString(com.t3.webview.R.string.load_error)));
        RiderSteps.tap(view.getRootView().findViewById(com.t3.webview.R.id.tl_back));
        assertTrue(web.getActivity().isFinishing());
    }

    @Test
    public void theBackKeyOnAPageThatWentToASecondOneReturnsToTheFirstAndThenLeaves() throws Exception {
        DWebView view = open();
        String first = shadowOf(view).getLastLoadedUrl();
        // She follows a link on the page to a second page: the web engine keeps both in its history.
        shadowOf(view).pushEntryToHistory(first);
        shadowOf(view).pushEntryToHistory(server.baseUrl() + "t3-cc-webapp/#/faq");
        Activity host = web.getActivity();
        RiderSteps.back(host);
        assertEquals(first, view.getOriginalUrl());
        assertFalse(host.isFinishing());
        RiderSteps.back(host);
        assertTrue(host.isFinishing());
        assertNull(RiderSteps.next());
    }

    /** The rider's long press: her finger stays a second on the middle of the view (through the window). */
    @Test
    public void aPicturePreviewedFromThePageIsSavedToTheAlbumOnALongPress() throws Exception {
        trustTheStandInsPages();
        DWebView view = open();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        String picture = "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png.toByteArray());
        call(view, "outer.openPicture", new JSONObject().put("imgUrl", picture), null);
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class, next()).setup().get();
        RiderSteps.hold(preview.previewImage);
        java.io.File album = new java.io.File(android.os.Environment.getExternalStorageDirectory(), preview.getString(R.string.app_name));
        assertTrue(RiderSteps.await(() -> album.list() != null && album.list().length == 1));
        assertTrue(RiderSteps.await(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith(preview.getString(R.string.save_success))
                || org.robolectric.shadows.ShadowToast.getLatestToast() != null && Screens.show("picture-saved", org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains(preview.getString(R.string.save_success))));
    }
}
