package app.enterprise.main;

import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import app.callback2.ServiceRouter;
import app.tab.layout.SimpleTabItem;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.enterprise.home.EnterpriseHomeActivity;
import com.briletia.passenger.module.enterprise.home.apply.ApplyCarActivity;
import com.briletia.passenger.module.enterprise.view.T3SlideTabLayout4Enterprise;
import com.briletia.passenger.module.entrance.R;
import com.briletia.passenger.service.router.IUserCenterArouterService;
import enterprise.home.bereturn.ui.ReturnTripDialog;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AmapGeocoder;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The enterprise tab: a company rider's car-use scenes and trips under way, and applying for a car. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnterpriseHomeTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        RiderSteps.freshApp();
    }

    @Test
    public void enterpriseTabShowsTheRidersScenesAndAnApplySceneOpensTheApplication() throws Exception {
        signIn("rider-1");
        server.employ("rider-1", "王工", "d-1", "研发部");
        server.addScene("rider-1", true, "s-1", "加班用车");
        server.addScene("rider-1", false, "s-2", "日常通勤");
        server.addTrip("rider-1", "o-1", "软件谷", "南京南站", 2, "行程中");
        server.enterprise.addApprover("boss-1", "d-1", "李经理", "13900000001", 1);
        // As the "/enterprise" business link opens it (DeepLinkActivity): ModuleActivity hosts "/enterprise/home".
        ARouter.getInstance().build("/module/home").withString("extra_module", "/enterprise")
                .withString("extra_id", "m3").navigation();
        Activity page = started(15);
        String texts = Screens.show("enterprise-home", page.getWindow().getDecorView());
        assertTrue(texts.contains("加班用车") && texts.contains("日常通勤"));
        assertTrue(texts.contains(String.format(page.getString(R.string.enterprise_not_finishing_orders), 1)));

        tap(row(page.getWindow().getDecorView(), "加班用车"));
        // A scene to apply for opens the application form for it in the rider's department.
        Activity form = started(10);
        assertTrue(form instanceof ApplyCarActivity);
        assertEquals("s-1", form.getIntent().getStringExtra(ApplyCarActivity.APPLY_CAR_SCENE_ID));
        texts = Screens.show("enterprise-apply-car", form.getWindow().getDecorView());
        // The department's approver is proposed (enterprise/v1/charter/queryApproverList).
        assertTrue(texts.contains("加班用车") && texts.contains("研发部") && texts.contains("李经理"));
    }

    /** A company rider taps her scene to use now on the enterprise tab, which opens the scene's home. */
    private void tapsTheSceneToUseNow() throws Exception {
        signIn("rider-1");
        server.employ("rider-1", "王工", "d-1", "研发部");
        server.addScene("rider-1", false, "s-2", "日常通勤");
        RiderSteps.locate(31.9686, 118.7970);
        ARouter.getInstance().build("/module/home").withString("extra_module", "/enterprise")
                .withString("extra_id", "m3").navigation();
        Activity tab = started(15);
        tap(row(tab.getWindow().getDecorView(), "日常通勤"));
        RiderSteps.settle(5);
    }

    @Test
    public void aSceneToUseNowOpensItsHomeWhoseCardAsksForNoLogin() throws Exception {
        tapsTheSceneToUseNow();
        Activity home = started(10);
        assertTrue(home instanceof EnterpriseHomeActivity);
        Screens.show("enterprise-scene-home", home.getWindow().getDecorView());
        // The scene's card asks the signed-in rider for no login.
        assertTrue(home.findViewById(R.id.view_ent_card).isShown());
        assertFalse(home.findViewById(R.id.home_card_bt_login).isShown());
    }

    @Test
    public void aScenesHomeTurnedSidewaysShowsOneMapAndOneCard() throws Exception {
        tapsTheSceneToUseNow();
        android.content.Intent next = RiderSteps.next();
        org.robolectric.android.controller.ActivityController<? extends Activity> home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        RiderSteps.settle(10);
        org.robolectric.RuntimeEnvironment.setQualifiers("+land"); // the rider turns the phone
        home.recreate();
        RiderSteps.settle(10);
        java.util.List<androidx.fragment.app.Fragment> shown = ((EnterpriseHomeActivity) home.get()).getSupportFragmentManager().getFragments();
        assertEquals(1, shown.stream().filter(f -> f instanceof app.home.anim.HomeMapFragment).count());
        assertEquals(1, shown.stream().filter(f -> f instanceof enterprise.home.controls.ui.EnterpriseHomeControlsFragment).count());
    }

    @Test
    public void aRiderRemovedFromHerCompanyIsToldAndNoLongerTakenForACompanyRider() throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "王工");
        server.employ("rider-1", "王工", "d-1", "研发部");
        ARouter.getInstance().navigation(IUserCenterArouterService.class).refreshUserInfo();
        RiderSteps.settle(3);
        assertTrue(ServiceRouter.isEnterpriseUser());
        // Her company removes her; she opens the enterprise tab.
        server.enterprise.dismiss("rider-1");
        ARouter.getInstance().build("/module/home").withString("extra_module", "/enterprise")
                .withString("extra_id", "m3").navigation();
        Activity page = started(15);
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(Screens.show("enterprise-removed", told.getWindow().getDecorView()).contains(page.getString(R.string.enterprise_user_removed)));

        tap(told.findViewById(R.id.dialog_confirm_button));
        // Saved as no longer a company rider (what the menu hands on), she is taken home.
        assertFalse(ServiceRouter.isEnterpriseUser());
        assertTrue(page.isFinishing());
        assertEquals("com.briletia.passenger.home.MainActivity",
                RiderSteps.next().getComponent().getClassName());
    }

    @Test
    public void anotherDepartmentsTabLoadsItsScenes() throws Exception {
        signIn("rider-1");
        server.employ("rider-1", "王工", "d-1", "研发部");
        server.enterprise.addDepartment("rider-1", "d-2", "市场部");
        server.addScene("rider-1", false, "s-2", "日常通勤");
        ARouter.getInstance().build("/module/home").withString("extra_module", "/enterprise").withString("extra_id", "m3").navigation();
        Activity tab = started(15);
        // Her departments are tabs over the scenes, the first chosen; her tap on the second asks for its scenes.
        tap(tab.getWindow().getDecorView(), "市场部");
        RiderSteps.settle(5);
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("enterprise/v1/charter/query/getUseCarSceneList") && "d-2".equals(c.params.get("departmentId"))));
        assertTrue(Screens.show("enterprise-department-2", tab.getWindow().getDecorView()).contains("日常通勤"));
    }

    @Test
    @Config(shadows = AmapGeocoder.class) // names her place's area for the check
    public void aScenesHomeWhereTheCompanyLineIsNotOpenSaysSo() throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "王工");
        server.employ("rider-1", "王工", "d-1", "研发部");
        server.enterprise.addDepartment("rider-1", "d-2", "市场部");
        server.addScene("rider-1", false, "s-2", "日常通勤");
        RiderSteps.locate(31.9686, 118.7970);
        ARouter.getInstance().build("/module/home").withString("extra_module", "/enterprise").withString("extra_id", "m3").navigation();
        Activity tab = started(15);
        tap(row(tab.getWindow().getDecorView(), "日常通勤"));
        RiderSteps.settle(5);
        tap(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "研发部"));
        Activity home = Robolectric.buildActivity(EnterpriseHomeActivity.class, RiderSteps.next()).setup().get();
        RiderSteps.settle(10);
        // The scene's home checks the company line (m3) at her place (common/v1/check/initMulti): no line of it is open in Nanjing, and it says so.
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("common/v1/check/initMulti") && "m3".equals(c.params.get("menuId"))));
        String texts = Screens.show("enterprise-scene-home", home.getWindow().getDecorView());
        assertTrue(texts, texts.contains("南京南站") && texts.contains("当前城市暂未开通服务"));
    }

    /** A department tab tapped where no one listens for the choice still becomes the chosen tab. */
    @Test
    public void aDepartmentTabTappedWithNoSelectListenerBecomesTheChosenOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        T3SlideTabLayout4Enterprise tabs = new T3SlideTabLayout4Enterprise(host);
        host.setContentView(tabs, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        tabs.setTabData(new ArrayList<>(Arrays.asList(new SimpleTabItem("研发部", 0, 0), new SimpleTabItem("市场部", 0, 0))));
        tap(tabs, "市场部");
        assertEquals(1, tabs.getCurrentTabIndex());
        assertTrue(RiderSteps.tappable(tabs, "市场部").isSelected());
    }

    /** The return-trip sheet (not cancelable) opened without its rule entry still closes from its close button. */
    @Test
    public void theReturnTripSheetWithoutItsRuleEntryClosesFromItsCloseButton() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReturnTripDialog sheet = new ReturnTripDialog();
        sheet.setArguments(new Bundle());
        sheet.show(host.getSupportFragmentManager(), "trip");
        RiderSteps.settle(2);
        tap(sheet.getDialog().findViewById(R.id.close_dialog));
        RiderSteps.settle(2);
        assertTrue(sheet.getDialog() == null || !sheet.getDialog().isShowing());
    }
}
