package com.briletia.passenger.home.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import app.common.DeviceInfo;
import app.update.UpgradeTipDialog;
import app.webview.WebViewFragment;
import com.briletia.componentbusiness.R;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.shell.activity.LaunchActivity;
import com.t3.passenger.webview.WebViewActivity;
import com.t3.upgrade.net.SignUtil;
import com.t3.webview.DWebView;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The upgrade check that home starts: the rider runs 5.2.0 (build 520) and opens the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void installed() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(false);
        RiderSteps.freshServices();
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        app.versionName = "5.2.0";
        app.setLongVersionCode(520);
    }

    /** Launcher, consent, and the home the splash opens. */
    private MainActivity openApp() throws InterruptedException {
        Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        RiderSteps.settle(1);
        RiderSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.agree));
        Intent[] home = new Intent[1];
        assertTrue(RiderSteps.await(() -> (home[0] = RiderSteps.next()) != null));
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home[0]).setup().get();
        assertTrue(RiderSteps.await(() -> server.calls().stream().anyMatch(c -> c.path.equals("v1/orion/checkVersion"))));
        RiderSteps.settle(10);
        return main;
    }

    @Test
    public void aNewerVersionOnTheGatewayBringsTheUpgradeDialog() throws InterruptedException {
        server.home.publishVersion("5.3.0", 530);
        MainActivity main = openApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeTipDialog && dialog.isShowing());
        String texts = Screens.show("upgrade", main.getWindow().getDecorView(), dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("5.3.0"));
    }

    @Test
    public void theSameVersionBringsNoDialog() throws InterruptedException {
        server.home.publishVersion("5.2.0", 520);
        openApp();
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeTipDialog);
    }

    @Test
    public void supportsLogRequestFromItsPageUploadsTheDaysLogsThenReports() throws Exception {
        // The config centre turns the log upload on for this version (activeLogUploadMinVersion).
        server.home.configure("activeLogUploadMinVersion", "1");
        // A rider signed in from an earlier session (the menu shows its rows to a signed-in rider).
        server.addRider("tok-wu", "13800007777", "小吴");
        RiderSteps.signIn("tok-wu");
        MainActivity home = openApp();
        Files.writeString(new File(DeviceInfo.getLogDir(), "passenger_20261213.log").toPath(), "13 Dec: trip called");
        Files.writeString(new File(DeviceInfo.getLogDir(), "passenger_20261214.log").toPath(), "14 Dec: home opened");
        // Support's page (trusted by the app's bridge whitelist) asks for two days' logs (bridge 529).
        RuntimeEnvironment.getApplication().getSharedPreferences("preference.dsbridge", Context.MODE_PRIVATE).edit()
                .putString("dsbridgeWhiteListConfig", new JSONObject().put("whiteListEnable", true).put("whiteList",
                        new JSONObject().put("^http://127\\.0\\.0\\.1:18080/", new JSONArray().put("outer")).toString()).toString()).commit();
        // The side menu's customer-service row opens support's page (the customer centre).
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RiderSteps.tap(home.findViewById(com.briletia.home.R.id.top_back_layout));
        RiderSteps.settle(10);
        RiderSteps.tap(home.findViewById(com.briletia.home.R.id.tv_menu_online_customer));
        WebViewActivity host = RiderSteps.started(WebViewActivity.class);
        DWebView page = ((WebViewFragment) host.getSupportFragmentManager().getFragments().get(0)).webFragment.mWebView;
        ((DWebView.InnerJavascriptInterface) shadowOf(page).getJavascriptInterface("_dsbridge"))
                .call("outer.uploadLog", new JSONObject().put("data", new JSONArray().put("20261213").put("20261214")).put("_dscbstub", "cb").toString());

        // Each day's log goes up zipped to the file service, then that request is reported answered (sealed, as all Orion bodies).
        boolean reported = RiderSteps.await(() -> server.calls().stream().filter(c -> c.path.equals("v1/orion/log/activeUpload")).count() == 2);
        assertTrue(server.calls().stream().map(c -> c.path).collect(Collectors.toList()).toString(), reported);
        List<String> paths = server.calls().stream().map(c -> c.path).filter(p -> p.startsWith("file/upload") || p.startsWith("v1/orion/log"))
                .collect(Collectors.toList());
        assertTrue(paths.indexOf("file/upload/private") < paths.indexOf("v1/orion/log/activeUpload")
                && paths.lastIndexOf("file/upload/private") < paths.lastIndexOf("v1/orion/log/activeUpload"));
        List<String> uploads = server.calls().stream().filter(c -> c.path.equals("file/upload/private"))
                .map(c -> String.valueOf(c.params.get("multipart"))).collect(Collectors.toList());
        for (int day = 0; day < 2; day++) {
            String upload = uploads.get(day);
            assertTrue(upload.contains("filename=\"logZip.zip\"") && upload.startsWith("PK", upload.indexOf("\r\n\r\n") + 4));
            assertTrue(upload.contains(day == 0 ? "passenger_20261213.log" : "passenger_20261214.log"));
            assertFalse(upload.contains(day == 0 ? "passenger_20261214.log" : "passenger_20261213.log"));
        }
    }

    @Test
    public void aGatewayBodyOfAnotherContentTypeIsSignedByItsContent() throws Exception {
        // Nothing in the tree signs through SignUtil yet, so the test builds the request itself.
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        Request first = new Request.Builder().url("http://127.0.0.1/").post(RequestBody.create(json, "{\"a\":1}")).build();
        Request second = new Request.Builder().url("http://127.0.0.1/").post(RequestBody.create(json, "{\"a\":1}")).build();
        assertEquals(SignUtil.getSignString(first, 1L), SignUtil.getSignString(second, 1L));
    }
}
