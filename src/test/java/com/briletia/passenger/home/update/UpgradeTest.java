package com.briletia.passenger.home.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import app.common.DeviceInfo;
import app.update.UpgradeTipDialog;
import com.briletia.componentbusiness.R;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.shell.activity.LaunchActivity;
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
        assertTrue(RiderSteps.await(() -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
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
}
