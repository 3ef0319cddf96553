package com.briletia.passenger.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import app.alarm.report.GdAlarmDialog;
import app.common.DeviceInfo;
import app.webview.WebViewFragment;
import com.briletia.passenger.module.RiderSteps;
import com.privinex.dg.gdlibrary.didih5.H5Activity;
import com.t3.passenger.webview.WebViewActivity;
import com.t3.webview.DWebView;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import testsupport.AmapGeocoder;
import testsupport.Screens;
import testsupport.server.AppServer;

/**
 * The one-tap alarm: the safety centre's emergency help (紧急求助) opens the police page, whose
 * alarm centre dialog hands the alarm to the embedded alarm-report library, which asks the alarm
 * platform (the server stand-in's AlarmRoutes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AmapGeocoder.class)
public class AlarmPlatformTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("tok-an", "13800006666", "小安");
        RiderSteps.signIn("tok-an");
        // The bridge whitelist the app keeps from its remote config: the stand-in's pages may use the app's namespaces.
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("preference.dsbridge", Context.MODE_PRIVATE).edit()
                    .putString("dsbridgeWhiteListConfig", new JSONObject().put("whiteListEnable", true)
                            .put("whiteList", new JSONObject().put("^http://127\\.0\\.0\\.1:18080/", new JSONArray()
                                    .put("inner").put("outer"))).toString()).commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page's script: _dsbridge.call(method, {data, _dscbstub}). */
    private static void call(DWebView page, String method, Object data, String callback) throws Exception {
        JSONObject args = new JSONObject().put("data", data == null ? JSONObject.NULL : data);
        if (callback != null) {
            args.put("_dscbstub", callback);
        }
        ((DWebView.InnerJavascriptInterface) shadowOf(page).getJavascriptInterface("_dsbridge")).call(method, args.toString());
    }

    /** The answer the app handed to the page's callback. */
    private static JSONObject answered(DWebView page, String callback) throws Exception {
        assertTrue(RiderSteps.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith("try{" + callback + "(")));
        String script = shadowOf(page).getLastEvaluatedJavascript();
        String quoted = script.substring(("try{" + callback + "(").length(), script.indexOf(");"));
        return new JSONObject(new JSONObject(new JSONObject("{\"a\":" + quoted + "}").getString("a")).getString("data"));
    }

    /**
     * On the police page the rider asks for the alarm centre: the page takes her location from the
     * app and hands it to the alarm centre dialog, whose confirm she taps.
     */
    private static void confirmAlarm(WebViewFragment web, DWebView page) throws Exception {
        call(page, "outer.getLocation", new JSONObject(), "cb-where");
        JSONObject where = answered(page, "cb-where");
        JSONObject location = new JSONObject().put("orderUuid", "").put("province", "江苏省").put("city", "南京市")
                .put("address", where.getString("address"))
                .put("gpsLatitude", where.getDouble("lat")).put("gpsLongitude", where.getDouble("lng"));
        call(page, "outer.openGdAlarmCenter", location, "cb-alarm");
        RiderSteps.settle(3);
        GdAlarmDialog alarm = (GdAlarmDialog) web.getChildFragmentManager().findFragmentByTag("gd_alarm_dialog");
        Screens.show("alarm-centre", alarm.getDialog().getWindow().getDecorView());
        RiderSteps.tap(alarm.sureButton);
    }

    private List<AppServer.Call> platformCalls(String path) {
        return server.calls().stream().filter(c -> c.path.equals(path)).collect(Collectors.toList());
    }

    /** What the app logged of the library's answers to its alarms. */
    private static List<String> libraryAnswers() {
        return ShadowLog.getLogsForTag("GdAlarmHelper").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("mainReport-PaCallback")).collect(Collectors.toList());
    }

    @Test
    public void anAlarmFromTheSafetyCentreReachesThePlatformAndABlackListedNumberIsRefused() throws Exception {
        server.alarm.serve("南京市", "nj-video-110");
        RiderSteps.locate(31.9686, 118.7970);
        T3SafeActivity safety = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.tv_menu_safe);
        RiderSteps.settle(5);
        RiderSteps.tap(safety.getWindow().getDecorView(), "紧急求助");
        WebViewActivity host = RiderSteps.started(5);
        WebViewFragment web = (WebViewFragment) host.getSupportFragmentManager().getFragments().get(0);
        DWebView page = web.webFragment.mWebView;
        assertEquals(server.baseUrl() + "rider-web/#/police", shadowOf(page).getLastLoadedUrl());
        call(page, "_dsb.dsinit", null, null);

        confirmAlarm(web, page);
        // The platform found the rider's mobile off its black list and took her city and location:
        // the library opens its report page.
        assertTrue(RiderSteps.await(() -> RiderSteps.peek() != null));
        Intent opened = RiderSteps.next();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("self", opened.getStringExtra("TAG"));
        assertEquals("13800006666", platformCalls("blackList/getBlackListByPhoneNo.do").get(0).params.get("phoneNo"));
        AppServer.Call checked = platformCalls("webchat_gongan_api/lyapi/vlid_city_and_back_route.do").get(0);
        assertEquals("13800006666", checked.params.get("phone"));
        assertEquals("南京市", checked.params.get("city"));
        assertEquals(31.9686, Double.parseDouble((String) checked.params.get("lat")), 1e-4);
        assertEquals(118.7970, Double.parseDouble((String) checked.params.get("lng")), 1e-4);
        assertEquals("南京南站北广场", checked.params.get("address"));
        assertEquals(List.of("mainReport-PaCallback-onSucceed: "), libraryAnswers());
        assertTrue(RiderSteps.await(() -> !platformCalls("lyapi/add_user_msg").isEmpty())); // the user message, at the domain's server
        assertEquals("南京市", platformCalls("lyapi/add_user_msg").get(0).params.get("city"));

        // Once the platform black-lists her number, her next alarm is refused before the city check.
        server.alarm.blackList("13800006666");
        confirmAlarm(web, page);
        assertTrue(RiderSteps.await(() -> libraryAnswers().size() == 2));
        JSONObject refusal = new JSONObject(libraryAnswers().get(1).substring("mainReport-PaCallback-onError: ".length()));
        assertEquals(6, refusal.getInt("code"));
        assertEquals(2, platformCalls("blackList/getBlackListByPhoneNo.do").size());
        assertEquals(1, platformCalls("webchat_gongan_api/lyapi/vlid_city_and_back_route.do").size());
        assertEquals(null, RiderSteps.next());
    }
}
