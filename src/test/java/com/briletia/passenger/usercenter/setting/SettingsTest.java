package com.briletia.passenger.usercenter.setting;

import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;
import app.callback2.ServiceRouter;
import app.common.DeviceInfo;
import com.briletia.componentusercenter.R;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.usercenter.setting.account.T3AccountSecurityActivity;
import com.briletia.passenger.usercenter.setting.account.T3CancelAccountActivity;
import com.briletia.passenger.usercenter.setting.cancel.T3CancelActivity;
import com.briletia.passenger.login.LoginTest;
import java.util.ArrayList;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The settings page (side menu's 设置), signing out there, and account security with cancelling the account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    @Rule public final AppServer server = new AppServer();
    private Map<String, Object> rider;

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        rider = server.addRider("tok-zhao", "13800005555", "小赵");
        RiderSteps.signIn("tok-zhao");
    }


    @Test
    public void signingOutEndsTheSessionAndReturnsHome() throws Exception {
        Activity page = RiderSteps.settings(server);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_login_out).getVisibility());
        RiderSteps.tap(page.findViewById(R.id.tv_login_out));
        String asked = Screens.show("sign-out", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(asked.contains(page.getString(R.string.sure_logout)));
        RiderSteps.tap(ShadowDialog.getLatestDialog().findViewById(com.briletia.passenger.base.R.id.dialog_confirm_button));
        for (int i = 0; i < 40 && !page.isFinishing(); i++) {
            settle(1); // the app signs out when the server's answer to passenger/v1/logout is in
        }
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/logout") && c.user.equals("tok-zhao")));
        assertFalse(ServiceRouter.isLoggedIn());
        assertTrue(page.isFinishing());
        assertEquals(MainActivity.class.getName(),
                RiderSteps.next().getComponent().getClassName());
    }

    @Test
    public void accountSecurityShowsTheRiderAndCancellingListsWhatBlocksIt() throws Exception {
        rider.put("bindWeChat", true);
        server.addTrip("tok-zhao", "order-9", "南京南站", "新街口", 3, "待支付");
        RiderSteps.tap(RiderSteps.settings(server).findViewById(R.id.rl_account_security));
        Activity security = started(2);
        assertTrue(security instanceof T3AccountSecurityActivity);
        String bound = security.getString(R.string.weixin_unbind);
        for (int i = 0; i < 40 && !((TextView) security.findViewById(R.id.tv_weixin_binding)).getText().toString().equals(bound); i++) {
            settle(1); // the rider's profile comes from passenger/v1/user/passengerInfo
        }
        String texts = Screens.show("account-security", security.getWindow().getDecorView());
        assertTrue(texts.contains(security.getString(R.string.go_complete_real_name)) && texts.contains(bound));

        RiderSteps.tap(security.findViewById(R.id.rl_cancel_account));
        for (int i = 0; i < 40 && RiderSteps.peek() == null; i++) {
            settle(1); // passenger/v1/account/cancellationCheck decides the next page
        }
        Activity cancel = started(5);
        assertTrue(cancel instanceof T3CancelAccountActivity);
        texts = Screens.show("cancel-account-blocked", cancel.getWindow().getDecorView());
        assertTrue(texts.contains("您有未完成的行程") && !texts.contains("钱包余额"));
        assertTrue(texts.contains(cancel.getString(R.string.contact_customer_service))); // the button under the reasons
    }

    @Test
    public void anAccountNothingBlocksIsCancelledWithItsSmsCodeAndTheRiderIsSignedOut() throws Exception {
        RiderSteps.tap(RiderSteps.settings(server).findViewById(R.id.rl_account_security));
        RiderSteps.tap(started(2).findViewById(R.id.rl_cancel_account));
        for (int i = 0; i < 40 && RiderSteps.peek() == null; i++) {
            settle(1); // nothing blocks: the cancel page
        }
        Activity cancel = started(5);
        Dialog before = ShadowDialog.getLatestDialog();
        RiderSteps.tap(cancel.getWindow().getDecorView(), "申请注销"); // the button's word
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == before; i++) {
            settle(1); // the second confirmation says what goes
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.show("cancel-confirm", confirm.getWindow().getDecorView()).contains("13800005555"));
        RiderSteps.tap(confirm.findViewById(R.id.dialog_confirm_button));

        // The slide check: the rider drags the piece onto the hole of the picture.
        T3CancelActivity check = started(5);
        backAtTopStart(check);
        passesTheSlideCheck(check);
        // The SMS code page's back brings her to the slide check, with a new picture.
        RiderSteps.tap(backAtTopStart(check));
        assertTrue(RiderSteps.await(() -> check.findViewById(R.id.et_verify_code) == null && check.findViewById(R.id.dragBar) != null));
        passesTheSlideCheck(check);
        String code = server.smsCodeSentTo("13800005555");

        LoginTest.type(LoginTest.boxes(check.findViewById(R.id.et_verify_code), new ArrayList<>()), code);
        for (int i = 0; i < 40 && ServiceRouter.isLoggedIn(); i++) {
            settle(1);
        }
        assertFalse(ServiceRouter.isLoggedIn());
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/account/cancellation")
                && c.user.equals("tok-zhao") && code.equals(String.valueOf(c.params.get("code")))));
        assertTrue(check.isFinishing());
        assertEquals(MainActivity.class.getName(),
                RiderSteps.next().getComponent().getClassName());
    }

    /** The page's back: a 44dp square at its top start. */
    private static View backAtTopStart(Activity page) {
        View back = page.findViewById(R.id.id_top_back);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        int square = Math.round(44 * page.getResources().getDisplayMetrics().density);
        View content = page.findViewById(android.R.id.content);
        int[] top = new int[2];
        content.getLocationInWindow(top);
        assertTrue(at[0] + "," + at[1] + " " + back.getWidth() + "x" + back.getHeight(),
                at[0] == 0 && at[1] == top[1] && back.getWidth() == square && back.getHeight() == square);
        return back;
    }

    /** The rider drags the piece onto the hole of the picture: passed, the code goes by SMS and its page opens. */
    private void passesTheSlideCheck(Activity check) throws InterruptedException {
        com.briletia.aui.form.captcha.T3SwipeCaptchaView picture = check.findViewById(R.id.swipeCaptchaView);
        SeekBar bar = check.findViewById(R.id.dragBar);
        assertTrue(RiderSteps.await(() -> picture.getDrawable() != null && bar.isEnabled())); // its picture has come
        Screens.show("cancel-slide-check", check.getWindow().getDecorView());
        int hole = Math.round((float) server.safety.slideHoleShownTo("13800005555") * picture.getWidth());
        float left = bar.getPaddingLeft(), wide = bar.getWidth() - left - bar.getPaddingRight();
        // once the drag starts, the bar spans the piece's way
        RiderSteps.drag(bar, left, bar.getHeight() / 2f, left + wide * hole / picture.getMaxSwipeValue(), bar.getHeight() / 2f, 2);
        // the passed check shows for a second, then the SMS code page
        assertTrue(RiderSteps.await(() -> server.smsCodeSentTo("13800005555") != null && check.findViewById(R.id.et_verify_code) != null));
        Screens.show("cancel-sms-code", check.getWindow().getDecorView());
    }
}
