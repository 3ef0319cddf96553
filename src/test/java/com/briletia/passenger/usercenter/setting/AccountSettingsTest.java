package com.briletia.passenger.usercenter.setting;

import static com.briletia.passenger.module.RiderSteps.await;
import com.briletia.passenger.module.RiderSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.componentusercenter.R;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.usercenter.setting.account.T3AccountInfoActivity;
import com.briletia.passenger.usercenter.setting.account.T3AccountSecurityActivity;
import com.briletia.passenger.base.view.CommonPurpleLoadingButton;
import com.briletia.passenger.business.cynetia.T3CyneTiaActivity;
import com.t3.widget.ToggleButton;
import android.app.Dialog;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import com.briletia.passenger.usercenter.setting.contact.T3ContactActivity;
import com.briletia.passenger.usercenter.setting.contact.add.T3ContactAddActivity;
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailActivity;
import android.widget.TextView;
import com.briletia.passenger.usercenter.setting.developmodel.T3DeveloperActivity;
import com.briletia.passenger.usercenter.setting.problemvalidate.T3ProblemValidateActivity;
import app.common.AppPreferences;
import app.common.DeviceInfo;
import app.config.ApiConfig;
import app.usercenter.problemvalidate.ProblemListDialog;
import com.t3.common.model.EnvironmentType;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The rider's account pages: account info, emergency contacts, security questions, environment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSettingsTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("tok-wu", "13800003333", "老吴");
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-wu", "r-wu", "p-13800003333");
    }


    private static String texts(String name, Activity page) {
        return Screens.show(name, page.getWindow().getDecorView());
    }

    private static Rect onScreen(android.view.View view) {
        Rect seen = new Rect();
        assertTrue(view.getGlobalVisibleRect(seen));
        return seen;
    }

    /** The rider taps the contact form's field and types the text in it. */
    private static void type(Activity page, int field, String text) {
        RiderSteps.tap(page.findViewById(field));
        ((EditText) page.findViewById(field)).setText(text);
    }

    @Test
    public void emergencyContactAddedOnTheContactPageIsListedThereAndInTheAccountInfo() throws Exception {
        server.saveAddress("tok-wu", 0, "新街口", "南京市秦淮区中山路1号", 32.0415, 118.7845); // where the app saves her home and company
        server.saveAddress("tok-wu", 1, "软件谷", "南京市雨花台区软件大道168号", 31.9780, 118.7680);
        T3SettingActivity settings = RiderSteps.settings(server);
        RiderSteps.tap(settings.findViewById(R.id.rl_contacts));
        T3ContactActivity contacts = RiderSteps.started(5);
        ((EditText) contacts.findViewById(R.id.et_name)).setText("王芳");
        type(contacts, R.id.et_phone_no, "13900002222");
        RiderSteps.tap(contacts.findViewById(R.id.tv_sure_add));
        assertTrue(await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/user/contact/add"))));
        Map<String, Object> sent = server.calls().stream()
                .filter(c -> c.path.equals("passenger/v1/user/contact/add")).findFirst().get().params;
        String sentMobile = String.valueOf(sent.get("contactMobile"));
        assertTrue(sentMobile.length() > 11 && !sentMobile.contains("13900002222")); // sent encrypted
        assertTrue(await(() -> !server.safety.contacts("tok-wu").isEmpty()));
        assertEquals("13900002222", server.safety.contacts("tok-wu").get(0).get("contactMobile")); // under the shared key

        // Back on the settings page, she opens the contacts again, then her account's info.
        RiderSteps.tap(settings.findViewById(R.id.rl_contacts));
        T3ContactActivity again = RiderSteps.started(5);
        assertTrue(await(() -> texts("contacts", again).contains("王芳 139****2222"))); // decrypted, then masked

        RiderSteps.tap(settings.findViewById(R.id.rl_user_info_manager));
        RiderSteps.tap(RiderSteps.started(2).findViewById(R.id.rl_user_info));
        T3AccountInfoActivity info = RiderSteps.started(T3AccountInfoActivity.class);
        assertTrue(await(() -> texts("account-info", info).contains("王芳")));
        String shown = texts("account-info", info);
        assertTrue(shown.contains("老吴") && shown.contains("13800003333") && shown.contains("去完善实名信息"));
        assertTrue(shown, shown.contains("Home\n新街口\nCompany\n软件谷")); // her saved home and company under their labels
        Map<?, ?> sentInfo = (Map<?, ?>) server.safety.answer("passenger/v1/user/manager/passengerInfo", "tok-wu", Map.of()).get("data");
        Map<?, ?> sentContact = (Map<?, ?>) ((List<?>) sentInfo.get("passengerContactList")).get(0);
        assertTrue(shown, shown.contains("王芳  " + sentContact.get("contactMobile"))); // the contact's mobile as the server sent it
        // Each row's label apart from its value, the value at the row's end and off the screen's edge; the avatar beside the name.
        android.view.View screen = info.getWindow().getDecorView();
        int[][] rows = {{R.string.account_security, R.id.tv_user_info_phone}, {R.string.real_name_authentication, R.id.tv_user_info_real_empty},
                {R.string.common_home, R.id.tv_user_info_home}, {R.string.common_company, R.id.tv_user_info_company}};
        for (int[] row : rows) {
            Rect label = onScreen(RiderSteps.shown(screen, info.getString(row[0]))), value = onScreen(info.findViewById(row[1]));
            assertTrue(label + " " + value, label.left > 0 && label.right < value.left && value.left > screen.getWidth() / 2 && value.right < screen.getWidth());
            assertTrue(label + " " + value, label.top < value.bottom && value.top < label.bottom);
        }
        Rect avatar = onScreen(info.findViewById(R.id.iv_user_info_head)), name = onScreen(info.findViewById(R.id.tv_user_info_nick));
        assertTrue(avatar + " " + name, avatar.left > 0 && avatar.right < name.left && avatar.top < name.centerY() && name.centerY() < avatar.bottom);
        RiderSteps.tap(info.findViewById(R.id.card_emergency));
        assertEquals(T3ContactActivity.class.getName(),
                RiderSteps.next().getComponent().getClassName());
    }

    /** The contact page as the rider reaches it: side menu, settings, emergency contacts. */
    private T3ContactActivity contactsFromTheMenu() throws Exception {
        RiderSteps.tap(RiderSteps.settings(server).findViewById(R.id.rl_contacts));
        return RiderSteps.started(5);
    }

    @Test
    public void aSavedContactOpensFromTheListAndItsChangeIsSaved() throws Exception {
        server.addEmergencyContact("tok-wu", "李四", "13900000001");
        T3ContactActivity contacts = contactsFromTheMenu();
        assertTrue(await(() -> RiderSteps.row(contacts.getWindow().getDecorView(), "李四 139****0001") != null));
        RiderSteps.tap(RiderSteps.row(contacts.getWindow().getDecorView(), "李四 139****0001"));

        T3ContactDetailActivity detail = RiderSteps.started(2);
        assertEquals("139 0000 0001", ((EditText) detail.findViewById(R.id.et_phone_no)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_name)).setText("李四哥");
        RiderSteps.tap(detail.findViewById(R.id.tv_save_contact));
        assertTrue(await(detail::isFinishing));
        assertEquals("李四哥", server.safety.contacts("tok-wu").get(0).get("contactName"));
    }

    @Test
    public void aWrongMobileIsRefusedWithItsErrorUnderTheMobile() throws Exception {
        T3ContactActivity contacts = contactsFromTheMenu();
        ((EditText) contacts.findViewById(R.id.et_name)).setText("王芳");
        type(contacts, R.id.et_phone_no, "23900002222");
        assertTrue(contacts.findViewById(R.id.tv_sure_add).isEnabled());
        RiderSteps.tap(contacts.findViewById(R.id.tv_sure_add));
        TextView error = contacts.findViewById(R.id.tv_phone_error);
        assertTrue(await(error::isShown));
        assertEquals("手机号格式错误", error.getText().toString());
        RiderSteps.settle(1);
        assertTrue(error.getGlobalVisibleRect(new Rect())); // on the screen, with a width and a height
        assertTrue(server.safety.contacts("tok-wu").isEmpty());
    }

    /**
     * The add page as a rider with no contact reaches it: her trip under way (home's bar of unfinished
     * orders), its share button and the prompt's add button (ContactResultCallback), which open it
     * with sharing on, for that trip.
     */
    private T3ContactAddActivity addFromTheTrip() throws Exception {
        server.addTrip("tok-wu", "order-8", "南京南站", "新街口", 1, "等待接驾");
        server.trip.driverAnswers("order-8", "王师傅", "13900000000", "苏A12345", "比亚迪秦");
        server.trip.tripStarts("order-8");
        Activity trip = RiderSteps.tripFromHome(RiderSteps.home(server));
        RiderSteps.tap(trip.getWindow().getDecorView(), trip.getString(com.briletia.passenger.module.brivitia.R.string.ongoing_share_order));
        assertTrue(await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        RiderSteps.tap(ShadowDialog.getLatestDialog().findViewById(com.briletia.passenger.base.R.id.dialog_confirm_button));
        return RiderSteps.started(T3ContactAddActivity.class);
    }

    @Test
    public void addContactRefusesTheRidersOwnNumberAndSavesAnother() throws Exception {
        T3ContactAddActivity add = addFromTheTrip(); // home has loaded the rider's own mobile
        ((EditText) add.findViewById(R.id.et_name)).setText("自己");
        type(add, R.id.et_phone, "13800003333");
        RiderSteps.tap(add.findViewById(R.id.tv_confirm));
        Toast refusal = ShadowToast.getLatestToast();
        assertTrue(refusal.getView() == null ? add.getString(R.string.phone_me_tip).equals(ShadowToast.getTextOfLatestToast())
                : Screens.show("own-number", refusal.getView()).contains(add.getString(R.string.phone_me_tip)));

        // She turns sharing off before adding: the contact is not chosen and no share page opens.
        RiderSteps.tap(add.findViewById(R.id.tbt_share));
        ((EditText) add.findViewById(R.id.et_name)).setText("张伟");
        type(add, R.id.et_phone, "13700004444");
        RiderSteps.tap(add.findViewById(R.id.tv_confirm));
        assertTrue(await(add::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // the one contact saved
        List<AppServer.Call> saved = server.calls().stream().filter(c -> c.path.equals("passenger/v1/user/contact/add")).collect(Collectors.toList());
        assertEquals(1, saved.size());
        assertEquals("张伟", saved.get(0).params.get("contactName"));
        assertEquals(0, server.safety.contacts("tok-wu").get(0).get("selected"));
        assertEquals(null, RiderSteps.next());
    }

    @Test
    public void securityQuestionsAreChosenAnsweredAndSaved() throws Exception {
        RiderSteps.tap(RiderSteps.settings(server).findViewById(R.id.rl_problem_validation));
        T3ProblemValidateActivity page = RiderSteps.started(T3ProblemValidateActivity.class);
        assertTrue(await(() -> server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/getSecretProtection"))));
        int[] rows = {R.id.rl_problem_one, R.id.rl_problem_two, R.id.rl_problem_three};
        int[] answers = {R.id.et_problem_one_answer, R.id.et_problem_two_answer, R.id.et_problem_three_answer};
        for (int i = 0; i < 3; i++) {
            assertFalse(page.findViewById(R.id.tv_problem_validate_confirm).isEnabled());
            RiderSteps.tap(page.findViewById(rows[i]));
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = ((ProblemListDialog) page.getSupportFragmentManager()
                    .findFragmentByTag("problem_list_dialog_fragment")).listView;
            assertEquals(1 + 4 - i, list.getAdapter().getCount()); // header + the questions not chosen yet
            RiderSteps.tap(list.getChildAt(1)); // the first question not chosen yet
            RiderSteps.settle(1); // a list row's click comes once its pressed state has shown
            ((EditText) page.findViewById(answers[i])).setText("答案" + i);
        }
        String shown = texts("security-questions", page);
        assertTrue(shown.contains("您母亲的姓名是？") && shown.contains("您的出生地是？") && shown.contains("您小学的名字是？"));
        assertTrue(page.findViewById(R.id.tv_problem_validate_confirm).isEnabled());
        RiderSteps.tap(page.findViewById(R.id.tv_problem_validate_confirm));
        assertTrue(await(page::isFinishing));
        String saved = String.valueOf(server.securityAnswers("tok-wu"));
        assertTrue(saved, saved.contains("您小学的名字是？") && saved.contains("答案2"));
    }

    @Test
    public void environmentSwitcherStoresTheChosenEnvironmentAndServer() {
        String server = ApiConfig.server;
        try {
            switchEnvironment();
        } finally { // both are kept in statics that outlive this test's Application
            AppPreferences.INSTANCE.setAppEnvironment(EnvironmentType.PRODUCT.name());
            ApiConfig.server = server;
            ApiConfig.customServer = false;
        }
    }

    private void switchEnvironment() {
        // By its route: a product build wires no way to it (settings' switch row and the login logo
        // only in a test environment), and this test starts in the product one.
        ARouter.getInstance().build("/env/develop").navigation();
        T3DeveloperActivity page = RiderSteps.started(T3DeveloperActivity.class);
        RadioGroup envs = page.findViewById(R.id.rg_env);
        assertEquals(EnvironmentType.values().length, envs.getChildCount());
        RadioButton product = (RadioButton) envs.getChildAt(EnvironmentType.PRODUCT.ordinal());
        assertTrue(product.isChecked());
        RiderSteps.tap(envs.getChildAt(EnvironmentType.TEST.ordinal()));
        assertEquals(EnvironmentType.TEST, DeviceInfo.INSTANCE.getEnvironmentType());
        assertTrue(ApiConfig.isDebugable()); // the login page's logo now opens this switcher

        ((EditText) page.findViewById(R.id.et_custom_server)).setText(" http://10.0.0.2:8080/ ");
        RiderSteps.tap(page.findViewById(R.id.tv_custom_confirm));
        assertEquals("http://10.0.0.2:8080/", ApiConfig.server);
        assertTrue(ApiConfig.customServer);
    }

    @Test
    public void contactAddedFromATripSharesThatTrip() throws Exception {
        T3ContactAddActivity add = addFromTheTrip();
        assertTrue(((ToggleButton) add.findViewById(R.id.tbt_share)).isSelected());
        ((EditText) add.findViewById(R.id.et_name)).setText("张伟");
        type(add, R.id.et_phone, "13700004444");
        RiderSteps.tap(add.findViewById(R.id.tv_confirm));
        assertTrue(await(add::isFinishing));
        assertEquals(1, server.safety.contacts("tok-wu").get(0).get("selected"));
        T3CyneTiaActivity share = RiderSteps.started(5); // the new contact comes chosen
        RiderSteps.tap(share.findViewById(com.briletia.componentbusiness.R.id.tv_toShare));
        assertTrue(await(() -> server.trip("order-8").get("sharedWith") != null));
        assertEquals(List.of("13700004444"), server.trip("order-8").get("sharedWith"));
    }

    @Test
    public void aNewMobileGetsItsCodeAndIsSaved() throws Exception {
        RiderSteps.tap(RiderSteps.settings(server).findViewById(R.id.rl_account_security));
        T3AccountSecurityActivity page = RiderSteps.started(T3AccountSecurityActivity.class);
        RiderSteps.settle(3); // the page loads her account
        RiderSteps.tap(page.findViewById(R.id.rl_mobile));
        Dialog tips = ShadowDialog.getLatestDialog();
        RiderSteps.tap(tips.findViewById(R.id.btn_dialog_modify_mobile_tips));
        shadowOf(Looper.getMainLooper()).idle();

        CommonPurpleLoadingButton getCode = page.findViewById(R.id.tx_login_verify_btn);
        CommonPurpleLoadingButton save = page.findViewById(R.id.btn_save_new_mobile);
        assertEquals(page.getString(R.string.t3_getvercode), getCode.getText());
        assertEquals(CommonPurpleLoadingButton.LoadingBtnState.UN_ENABLE, getCode.btnState);
        ((EditText) page.findViewById(R.id.et_login_phone)).setText("13600006666");
        assertEquals(CommonPurpleLoadingButton.LoadingBtnState.ENABLE, getCode.btnState);
        RiderSteps.tap(getCode);
        assertTrue(await(() -> getCode.getText().endsWith("后重新获取"))); // the code is on its way; the page stays
        assertFalse(page.isFinishing());
        String code = server.smsCodeSentTo("13600006666");

        ((EditText) page.findViewById(R.id.et_login_verify)).setText(code);
        assertEquals(CommonPurpleLoadingButton.LoadingBtnState.ENABLE, save.btnState);
        RiderSteps.tap(save);
        assertTrue(await(page::isFinishing));
        assertEquals("13600006666", server.rider("tok-wu").get("mobile"));
    }
}
