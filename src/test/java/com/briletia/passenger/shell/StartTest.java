package com.briletia.passenger.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import org.robolectric.RuntimeEnvironment;
import app.callback2.LocationStore;
import app.common.ActivityStack;
import app.common.DeviceInfo;
import app.home.HomeManager;
import app.home.dialog.UserAgreementDialog;
import app.permission.ApplyPermissionDialog;
import com.briletia.passenger.business.ads.manager.BaseAdsManager;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.login.LoginTest;
import com.briletia.passenger.login.activity.T3LoginActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.componentbusiness.R;
import com.briletia.passenger.shell.activity.LaunchActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AmapGeocoder;
import testsupport.ProcessEnd;
import testsupport.Screens;
import testsupport.server.AppServer;

/**
 * The start as a rider meets it: the app's own Application (from the manifest), the launcher
 * activity and its privacy consent, and the home it opens, whose car-type tabs switch the card.
 * The consent screen's visible texts are printed and a PNG of it is written to app/target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AmapGeocoder.class)
public class StartTest {
    @Rule public final AppServer server = new AppServer();

    private static ActivityController<LaunchActivity> launch() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ShellApplication);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<LaunchActivity> splash = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** The homes a test opened, left after it as an ended session's are: their pop-up managers hear later tests' homes otherwise. */
    private static final List<ActivityController<MainActivity>> homes = new ArrayList<>();

    private static ActivityController<MainActivity> open(Intent home) {
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, home).setup();
        homes.add(opened);
        return opened;
    }

    @After
    public void leaveHomes() {
        homes.forEach(home -> home.pause().stop().destroy());
        homes.clear();
    }

    @Before
    public void freshInstall() {
        // DeviceInfo keeps the consent in a static cache, which outlives one test's Application.
        DeviceInfo.INSTANCE.setHasPrivacyGrant(false);
        // So do home's origin and the rider's last location: an earlier test's city stays otherwise.
        HomeManager.getInstance().originAddressVO = null;
        LocationStore.userLocation = null;
        app.location.LocationService.INSTANCE.locationClient = null;
        // And home's pop-ups shown in this process (a fresh install has shown none).
        BaseAdsManager.shownPopups.clear();
        // And no rider is signed in yet (the token's preferences outlive a test too).
        RiderSteps.freshServices();
        RiderSteps.signIn("");
    }

    @Test
    public void launcherShowsTheConsentAndAgreeingGrantsIt() throws InterruptedException {
        // The rider stands in Wuhan's Wuchang district, by the provincial museum; the city runs two business lines.
        server.openBusinessLine("420100", "m1", "快车", true);
        server.openBusinessLine("420100", "m2", "出租车", false);
        AmapGeocoder.city("湖北省", "武汉市", "027");
        AmapGeocoder.at("武昌区", "420106", "东湖路", "湖北省博物馆");
        RiderSteps.locate(30.5603, 114.3655);

        ActivityController<LaunchActivity> splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof UserAgreementDialog);
        assertTrue(consent.isShowing());
        assertFalse(DeviceInfo.INSTANCE.getHasPrivacyGrant());
        Screens.show("1-consent", splash.get().getWindow().getDecorView(), consent.getWindow().getDecorView());

        RiderSteps.tap(consent.findViewById(R.id.agree));
        assertTrue(DeviceInfo.INSTANCE.getHasPrivacyGrant());
        assertFalse(consent.isShowing());

        Intent home = null;
        for (int i = 0; i < 100 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            home = RiderSteps.next();
            Thread.sleep(50); // the server stand-in answers on its own thread
        }
        // The splash's countdown ends in /app_main/home, which ARouter resolves from the route tables.
        assertTrue(home != null && home.getComponent().getClassName().equals(MainActivity.class.getName()));

        ActivityController<MainActivity> main = open(home);
        RiderSteps.settle(10);
        RiderSteps.phoneAnswers(main.get()); // home asks for location, which she allowed: the phone answers at once
        // The map goes to the fix; where it comes to rest, Amap names the place and that city's
        // pick-up area settings come in (and are cached).
        assertTrue(RiderSteps.await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v2/point/getRecommendPointAreaList")
                && "420106".equals(c.params.get("areaCode")))));
        RiderSteps.settle(20);
        String texts = Screens.show("2-home", main.get().getWindow().getDecorView());
        assertTrue(texts.contains(main.get().getString(R.string.ent_type_call_car)));
        // The car-type tabs: the located city's business lines from common/v3/getHomeInfoGlobal.
        assertTrue(texts.contains("快车") && texts.contains("出租车"));
        // The place is home's origin, and the trip's.
        assertTrue(texts.contains("湖北省博物馆"));
        assertEquals("420106", HomeManager.getInstance().originAddressVO.getAdCode());
        // Home stays up.
        assertFalse(main.get().isFinishing());
    }

    /** The rider in Jiangning opens the app from the launcher and agrees: the splash goes home. */
    public static MainActivity agreedHome() throws InterruptedException {
        return agreedHomeShown().get();
    }

    /** agreedHome, with the controller that takes home to the background and back. */
    private static ActivityController<MainActivity> agreedHomeShown() throws InterruptedException {
        RiderSteps.locate(31.9550, 118.8420); // Nanjing's Jiangning district
        launch();
        RiderSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.agree));
        Intent[] home = new Intent[1];
        assertTrue(RiderSteps.await(() -> (home[0] = RiderSteps.next()) != null));
        ActivityController<MainActivity> main = open(home[0]);
        RiderSteps.settle(10);
        RiderSteps.phoneAnswers(main.get());
        return main;
    }

    @Test
    public void aCarTypeTabTapShowsThatBusinesssOfferOnTheCard() throws InterruptedException {
        server.openBusinessLine("320100", "m1", "快车", true);
        server.openBusinessLine("320100", "m3", "专车", true);
        server.home.offerFirstRide("m1", "快车首单立减10元", "新用户登录领取", System.currentTimeMillis() + 86_400_000L);
        server.home.offerFirstRide("m3", "专车首单8折", "新用户登录领取", System.currentTimeMillis() + 86_400_000L);
        View screen = agreedHome().getWindow().getDecorView();
        // A signed-out rider: the first business line's card invites to its offer, with the login button.
        String texts = Screens.show("home-card-express", screen);
        assertTrue(texts, texts.contains("快车首单立减10元") && !texts.contains("专车首单8折"));
        assertTrue(screen.findViewById(com.briletia.passenger.module.entrance.R.id.home_card_bt_login).isShown());

        RiderSteps.tap(screen, "专车");
        RiderSteps.settle(5);
        texts = Screens.show("home-card-premier", screen);
        assertTrue(texts, texts.contains("专车首单8折") && !texts.contains("快车首单立减10元"));
    }

    @Test
    public void aRiderBackOnHomeAfterHerFirstTripSeesTheFirstRideCountdownStop() throws InterruptedException {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        server.openBusinessLine("320100", "m1", "快车", true);
        server.home.offerFirstRide("m1", "快车首单立减10元", "首单专享", System.currentTimeMillis() + 86_400_000L);
        ActivityController<MainActivity> home = agreedHomeShown();
        // A signed-in rider with no trip yet: the card counts the offer down.
        View left = home.get().findViewById(com.briletia.passenger.module.entrance.R.id.home_card_head_tv_remain);
        String texts = Screens.show("home-card-countdown", home.get().getWindow().getDecorView());
        assertTrue(texts, texts.contains("快车首单立减10元") && left.isShown());

        // She rides; back on home (v1/ad/getNotices), the offer is no longer hers: the countdown stops.
        server.addTrip("tok-lin", "o-1", "软件谷", "南京南站", 4, "已完成");
        home.pause().stop().restart().start().resume();
        RiderSteps.settle(5);
        assertFalse(Screens.show("home-card-after-trip", home.get().getWindow().getDecorView()), left.isShown());
    }

    @Test
    public void signingInFromTheHomeCardShowsTheRidersFirstRideOfferInPlaceOfTheLoginButton() throws InterruptedException {
        server.openBusinessLine("320100", "m1", "快车", true);
        server.home.offerFirstRide("m1", "快车首单立减10元", "首单专享", System.currentTimeMillis() + 86_400_000L);
        MainActivity home = agreedHome();
        View login = home.findViewById(com.briletia.passenger.module.entrance.R.id.home_card_bt_login);
        TextView left = home.findViewById(com.briletia.passenger.module.entrance.R.id.home_card_head_tv_remain);
        assertTrue(login.isShown());
        assertFalse(left.getText().toString().startsWith("剩余"));

        // She taps the card's login button and signs in with her phone number and the code sent to it.
        RiderSteps.tap(login);
        T3LoginActivity phone = LoginTest.phoneNumberPage();
        ((TextView) phone.findViewById(com.briletia.passenger.login.R.id.et_login_phone)).setText("13912345678");
        RiderSteps.tap(phone.findViewById(com.briletia.passenger.login.R.id.rb_agreement_state));
        RiderSteps.tap(phone.findViewById(com.briletia.passenger.login.R.id.btn_next));
        assertTrue(RiderSteps.await(() -> phone.findViewById(com.briletia.passenger.login.R.id.et_verify_code) != null));
        LoginTest.type(LoginTest.boxes(phone.findViewById(com.briletia.passenger.login.R.id.et_verify_code), new ArrayList<>()),
                server.smsCodeSentTo("13912345678"));

        // Signed in, with no trip yet: home's card counts her first-ride offer down and asks for no login.
        assertTrue(RiderSteps.await(() -> left.isShown() && left.getText().toString().startsWith("剩余")));
        String texts = Screens.show("home-card-signed-in", home.getWindow().getDecorView());
        assertTrue(texts, texts.contains("快车首单立减10元") && !login.isShown());
    }

    @Test
    public void onAFreshInstallHomeAsksForLocationAndOnceAllowedStartsAtTheFixWithItsLinesAndPopUps() throws Exception {
        server.openBusinessLine("320100", "m1", "快车", true);
        server.openBusinessLine("320100", "m3", "专车", true);
        server.pay.offerNewRiderCoupon("c-new-1", "新人立减券", 10, 7);
        launch();
        RiderSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.agree));
        Intent[] started = new Intent[1];
        assertTrue(RiderSteps.await(() -> (started[0] = RiderSteps.next()) != null));
        ActivityController<MainActivity> shown = open(started[0]);
        MainActivity home = shown.get();
        RiderSteps.settle(5);
        // Home shows the tips strip and asks for location.
        View tips = home.findViewById(com.briletia.home.R.id.rl_home_permission_tips);
        String texts = Screens.show("home-fresh-install-tips", home.getWindow().getDecorView());
        assertTrue(tips.isShown() && texts.contains(home.getString(com.briletia.home.R.string.home_tips_title_location)));
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        BooleanSupplier atTheFix = () -> HomeManager.getInstance().originAddressVO != null
                && "320115".equals(HomeManager.getInstance().originAddressVO.getAdCode());
        assertFalse(atTheFix.getAsBoolean());

        // She allows location, and the phone finds her in Jiangning, where Amap names the place; the phone's identity that home asks next she refuses.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.9550);
        fix.setLongitude(118.8420);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AmapGeocoder.at("江宁区", "320115", "双龙大道", "江宁万达广场");
        // The system's dialogs cover home (paused) while she answers; the fix comes before home is back.
        shown.pause();
        answer(home, asked, true);
        ShadowActivity.PermissionsRequest phone = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(phone.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        answer(home, phone, false);
        assertFalse(tips.isShown());
        Thread.sleep(500);
        RiderSteps.settle(2);
        assertFalse(atTheFix.getAsBoolean());
        // Back on home, the map goes to the fix: home starts where she stands.
        shown.resume();
        assertTrue(RiderSteps.await(atTheFix));
        // Her answer is kept: the flag home's pop-ups wait for.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                .getBoolean("Boolean-MAIN_APP_PERMISSION", false));
        // In the same session the fix's city brings its car-type tabs, the card's login button and home's pop-ups.
        assertTrue(RiderSteps.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && RiderSteps.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新人立减券") != null));
        texts = Screens.show("home-fresh-install-allowed", home.getWindow().getDecorView());
        assertTrue(texts, texts.contains("快车") && texts.contains("专车"));
        assertTrue(home.findViewById(com.briletia.passenger.module.entrance.R.id.home_card_bt_login).isShown());
        // The card, grown by its login row, keeps its words whole in the window.
        View words = RiderSteps.shown(home.getWindow().getDecorView(), "Pick-up and drop-off");
        int[] at = new int[2];
        words.getLocationInWindow(at);
        assertTrue(at[1] + words.getHeight() <= home.getWindow().getDecorView().getHeight());
    }

    @Test
    public void aRiderWhoDeniedLocationAndTapsLocateIsAskedAgainWithTheMessageAloneAndItsButtonsDoWhatTheySay() throws Exception {
        launch();
        RiderSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.agree));
        Intent[] started = new Intent[1];
        assertTrue(RiderSteps.await(() -> (started[0] = RiderSteps.next()) != null));
        MainActivity home = open(started[0]).get();
        RiderSteps.settle(5);
        // She denies location, then the phone's identity.
        answer(home, shadowOf(home).getLastRequestedPermission(), false);
        answer(home, shadowOf(home).getLastRequestedPermission(), false);
        RiderSteps.tap(home.findViewById(R.id.location_view));
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof ApplyPermissionDialog && asked.isShowing());
        Screens.show("home-locate-denied", asked.getWindow().getDecorView());
        // The message, with no empty title line above it.
        assertTrue(asked.findViewById(R.id.dialog_content).isShown());
        assertFalse(asked.findViewById(R.id.dialog_title).isShown());
        // Side by side: 不允许 on the left, 去设置 on the right, which opens the app's page in the settings.
        View deny = RiderSteps.tappable(asked.getWindow().getDecorView(), "不允许");
        View settings = RiderSteps.tappable(asked.getWindow().getDecorView(), "去设置");
        int[] left = new int[2], right = new int[2];
        deny.getLocationInWindow(left);
        settings.getLocationInWindow(right);
        assertTrue(left[1] == right[1] && left[0] + deny.getWidth() <= right[0]);
        RiderSteps.tap(settings);
        assertFalse(asked.isShowing());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, RiderSteps.next().getAction());
        // Back without allowing it, she taps locate again: 不允许 only closes the dialog.
        RiderSteps.tap(home.findViewById(R.id.location_view));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != asked && again.isShowing());
        RiderSteps.tap(again.getWindow().getDecorView(), "不允许");
        assertFalse(again.isShowing());
        assertNull(RiderSteps.next());
    }

    /** The system's permission dialog: the rider allows or denies what the app asked. */
    private static void answer(Activity page, ShadowActivity.PermissionsRequest asked, boolean allow) {
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSignedInRiderWithNoTripYetWhoOpensTheAppIsShownTheNewRiderCoupons() throws InterruptedException {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        server.openBusinessLine("320100", "m1", "快车", true);
        server.pay.offerNewRiderCoupon("c-new-1", "新人立减券", 10, 7);
        // She answered home's permission request when she first opened it (PermissionResultCallback).
        RuntimeEnvironment.getApplication().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE).edit()
                .putBoolean("Boolean-MAIN_APP_PERMISSION", true).commit();
        agreedHome();
        // Without a tap, home shows its business line, whose pop-ups offer her the new-rider coupons.
        assertTrue(RiderSteps.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && RiderSteps.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新人立减券") != null));
        Dialog coupons = ShadowDialog.getLatestDialog();
        Screens.show("home-new-rider-coupons-at-start", coupons.getWindow().getDecorView());
        // She closes it: the server hears that she was shown that pop-up.
        RiderSteps.tap(coupons.findViewById(R.id.dismiss));
        assertTrue(RiderSteps.await(() -> server.pay.popupsShown("tok-lin").contains("popup-first-user")));
    }

    @Test
    public void decliningAsksAgainAndConfirmReturnsToTheAgreementOrExitEndsTheApp() {
        ActivityController<LaunchActivity> splash = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        RiderSteps.tap(consent.findViewById(R.id.un_agree));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != consent && confirm.isShowing());

        RiderSteps.tap(confirm.findViewById(R.id.dialog_confirm_button));
        assertFalse(confirm.isShowing());
        assertTrue(consent.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DeviceInfo.INSTANCE.getHasPrivacyGrant());
        assertNull(RiderSteps.next());

        RiderSteps.tap(consent.findViewById(R.id.un_agree));
        Dialog again = ShadowDialog.getLatestDialog();
        assertThrows(ProcessEnd.Ended.class, () -> RiderSteps.tap(again.findViewById(R.id.dialog_cancel_button)));
        assertFalse(DeviceInfo.INSTANCE.getHasPrivacyGrant());
        assertNull(RiderSteps.next());
    }

    /** Pages that the app's exit (finishAll) closes at once run the exit runnables once as they are destroyed. */
    @Test
    public void pagesClosedByTheExitRunTheExitRunnablesOnce() {
        // The activity stack follows this test's Application, as in a fresh process (AppContext registers it once).
        Application app = RuntimeEnvironment.getApplication();
        app.unregisterActivityLifecycleCallbacks(ActivityStack.INSTANCE.getLifecycleTracker());
        app.registerActivityLifecycleCallbacks(ActivityStack.INSTANCE.getLifecycleTracker());
        int[] runs = {0};
        Runnable exit = () -> runs[0]++;
        ActivityStack.INSTANCE.getExitRunnables().add(exit);
        try {
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
            ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
            ActivityStack.INSTANCE.finishAll();
            first.destroy();
            second.destroy();
            assertEquals(1, runs[0]);
        } finally {
            ActivityStack.INSTANCE.getExitRunnables().remove(exit);
        }
    }

    @Test
    public void theHomeCardsShortcutsOpenTheirPagesByTheirWords() throws Exception {
        server.openBusinessLine("320100", "m1", "快车", true);
        server.home.offerFirstRide("m1", "快车首单立减10元", "新用户登录领取", System.currentTimeMillis() + 86_400_000L);
        MainActivity home = agreedHome();
        Screens.show("home-card-shortcuts", home.getWindow().getDecorView());
        String[][] shortcuts = {{"Book ahead", "MoreCarActivity"}, {"Pick-up and drop-off", "MoreCarActivity"}, {"Call a car", "Activity"}};
        for (String[] shortcut : shortcuts) {
            Thread.sleep(800); // a tap within 800 ms of the last one is ignored (isFastClick)
            RiderSteps.tap(home.getWindow().getDecorView(), shortcut[0]);
            Intent page = RiderSteps.next();
            assertTrue(shortcut[0] + " " + page, page != null && page.getComponent().getClassName().endsWith(shortcut[1]));
        }
    }
}
