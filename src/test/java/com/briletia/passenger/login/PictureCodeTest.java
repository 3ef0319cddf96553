package com.briletia.passenger.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import app.common.DeviceInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.login.activity.T3LoginActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.service.router.ILoginRouterService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** A mobile the server's risk check flags: the login code is sent only after a picture code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureCodeTest {
    private static final String MOBILE = "13912345678";

    @Rule public final AppServer server = new AppServer();

    @Before
    public void consented() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
    }

    private static T3LoginActivity nextLoginScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(T3LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(T3LoginActivity.class, next).setup().get();
    }

    private static List<EditText> boxes(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                boxes(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    private static void type(List<EditText> digits, String code) {
        for (int i = 0; i < digits.size(); i++) {
            digits.get(i).setText(code.substring(i, i + 1));
        }
    }

    private long asked(String path) {
        return server.calls().stream().filter(c -> c.path.equals(path)).count();
    }

    @Test
    public void aPictureCodeIsAskedAWrongOneRefusedAndTheRightOneSendsTheLoginCode() throws InterruptedException {
        server.home.askPictureCode(MOBILE);
        ARouter.getInstance().navigation(ILoginRouterService.class).openLoginPage(RuntimeEnvironment.getApplication(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        T3LoginActivity first = nextLoginScreen();
        shadowOf(Looper.getMainLooper()).idle();
        first.findViewById(R.id.iv_login_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        T3LoginActivity phone = nextLoginScreen();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) phone.findViewById(R.id.et_login_phone)).setText(MOBILE);
        ((CheckBox) phone.findViewById(R.id.rb_agreement_state)).setChecked(true);
        phone.findViewById(R.id.btn_next).performClick();

        // The picture page asks the server for a picture of a code.
        assertTrue(RiderSteps.await(() -> phone.findViewById(R.id.tx_login_imagecode_show) != null && asked("common/v1/getVerify") == 1));
        Screens.show("login-picture-code", phone.getWindow().getDecorView());
        String shown = server.home.pictureCodeShownFor(MOBILE);
        List<EditText> digits = boxes(phone.findViewById(R.id.et_verify_code), new ArrayList<>());
        type(digits, shown.equals("1234") ? "4321" : "1234");
        // Refused: a new picture comes, the boxes are emptied, and no login code is sent.
        assertTrue(RiderSteps.await(() -> asked("common/v1/getVerify") == 2 && digits.get(0).getText().length() == 0));
        assertNull(server.smsCodeSentTo(MOBILE));

        type(digits, server.home.pictureCodeShownFor(MOBILE));
        // Accepted: the login code goes to the mobile and its page opens.
        assertTrue(server.calls().stream().map(c -> c.path + c.params).collect(java.util.stream.Collectors.joining("\n")),
                RiderSteps.await(() -> phone.findViewById(R.id.tx_login_imagecode_show) == null));
        assertNotNull(server.smsCodeSentTo(MOBILE));
        assertTrue(Screens.show("login-sms-code-after-picture", phone.getWindow().getDecorView()).contains("139 1234 5678"));
    }
}
