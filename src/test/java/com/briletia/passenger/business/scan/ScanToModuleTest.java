package com.briletia.passenger.business.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.common.DeviceInfo;
import app.launch2.DeepLinkActivity;
import com.briletia.passenger.home.ModuleActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.shell.activity.LaunchActivity;
import com.t3.passenger.webview.WebViewActivity;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import testsupport.server.AppServer;

/** Scanning a T3 code (the scanner, from home's side menu) opens its link, which can lead to a business module (/module/home). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanToModuleTest {
    @Rule public final AppServer server = new AppServer();

    private static Intent next() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return RiderSteps.next();
    }

    /** On home, the rider opens the side menu (the avatar) and taps its scan button: the scanner. */
    private static QrCodeScanActivity scannerFromTheMenu(Activity home) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The phone is on silent, so the scanner plays no beep (the host can't play the raw sound).
        ((android.media.AudioManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.AUDIO_SERVICE))
                .setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT);
        RiderSteps.settle(5);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RiderSteps.tap(home.findViewById(com.briletia.home.R.id.top_back_layout));
        RiderSteps.settle(10);
        RiderSteps.tap(home.findViewById(com.briletia.home.R.id.image_scan));
        RiderSteps.settle(2); // the menu opens the scanner 100 ms after the tap
        QrCodeScanActivity scan = RiderSteps.started(QrCodeScanActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.scanFragment != null && scan.scanFragment.isAdded());
        return scan;
    }

    @Test
    public void scannedT3CodeOpensItsLinkAndTheLinkOpensTheCarCallingModule() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        QrCodeScanActivity scan = scannerFromTheMenu(RiderSteps.agreedHome(server));

        // The camera can't run on the host: the code is handed over as the decoder hands it.
        String code = "t3passenger://common/entrance?_m_id=m1";
        scan.scanFragment.getAmbientLightManager().onQrDecoded(null, code);
        assertTrue(scan.isFinishing());
        Intent link = RiderSteps.next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(code, link.getDataString());

        // The app's deep-link activity (manifest filter t3passenger://common) takes the link.
        android.content.pm.ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(DeepLinkActivity.class.getName(), handler.activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, link).setup();
        Intent module = next();
        while (module != null && !ModuleActivity.class.getName().equals(module.getComponent().getClassName())) {
            module = next();
        }
        assertEquals("/entrance", module.getStringExtra("extra_module"));
        assertEquals("m1", module.getStringExtra("extra_id"));
        ModuleActivity page = Robolectric.buildActivity(ModuleActivity.class, module).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = page.getSupportFragmentManager().findFragmentByTag("/entrance/home");
        assertEquals(app.home.business.HomeFragment.class, shown.getClass());
    }

    @Test
    public void theServersScanWhitelistRefusesCodesOutsideItAndOpensOurs() throws Exception {
        server.home.configure("scanWhiteList", "{\"scheme_white\":[\"https\",\"t3passenger\"],"
                + "\"host_t3\":[\"t3go.example\",\"common\"],\"host_black\":[\"old.t3go.example\"]}");
        // The app fetches the config centre's dictionaries once the rider has agreed at first start.
        DeviceInfo.INSTANCE.setHasPrivacyGrant(false);
        Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        RiderSteps.settle(1);
        RiderSteps.tap(ShadowDialog.getLatestDialog().findViewById(com.briletia.componentbusiness.R.id.agree));
        assertTrue(RiderSteps.await(() -> server.calls().stream().anyMatch(c -> c.path.equals("v1/orion/config/getAllDic"))));
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        // The splash's countdown opens home (agreedHome opens it as the splash does), where the signed-in rider has the scan button.
        assertTrue(RiderSteps.await(() -> RiderSteps.peek() != null));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        QrCodeScanActivity scan = scannerFromTheMenu(RiderSteps.agreedHome(server));

        // Another host, and one of ours that the list bars: not opened, the rider is told, the scanner stays.
        for (String refused : new String[] {"https://pay.other.example/x", "https://old.t3go.example/x", "http://t3go.example/x"}) {
            scan.scanFragment.getAmbientLightManager().onQrDecoded(null, refused);
            assertEquals(scan.getString(com.briletia.componentbusiness.R.string.scan_code_not_allowed), ((android.widget.TextView) ShadowToast
                    .getLatestToast().getView().findViewById(com.briletia.passenger.base.R.id.toast_msg)).getText().toString());
            ShadowToast.reset();
            assertFalse(scan.isFinishing());
            assertNull(RiderSteps.next());
        }
        scan.scanFragment.getAmbientLightManager().onQrDecoded(null, "https://m.t3go.example/promo");
        assertTrue(scan.isFinishing());
        Intent page = RiderSteps.next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://m.t3go.example/promo", page.getStringExtra("url"));
    }
}
