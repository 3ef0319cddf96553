package com.briletia.passenger.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import app.common.ActivityStack;
import app.common.DeviceInfo;
import com.briletia.passenger.login.activity.T3LoginActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.service.router.ILoginRouterService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.t3.widget.SwipeCaptchaView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        app.callback2.SwitchConfig.setSwitchInfo(""); // no config centre answer unless a test gives one
        app.callback2.ServiceRouter.configMap = null;
    }

    /** Where the view lies in its window. */
    private static Rect at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private long asked(String path) {
        return server.calls().stream().filter(c -> c.path.equals(path)).count();
    }

    @Test
    public void aPictureCodeIsAskedAWrongOneRefusedAndTheRightOneSendsTheLoginCode() throws InterruptedException {
        server.home.askPictureCode(MOBILE);
        T3LoginActivity phone = LoginTest.phonePage();
        ((TextView) phone.findViewById(R.id.et_login_phone)).setText(MOBILE);
        RiderSteps.tap(phone.findViewById(R.id.rb_agreement_state));
        RiderSteps.tap(phone.findViewById(R.id.btn_next));

        // The picture page asks the server for a picture of a code, and shows it.
        assertTrue(RiderSteps.await(() -> phone.findViewById(R.id.tx_login_imagecode_show) != null && asked("common/v1/getVerify") == 1));
        ImageView picture = phone.findViewById(R.id.tx_login_imagecode_show);
        assertTrue(RiderSteps.await(() -> picture.getDrawable() != null && picture.getHeight() > 0));
        Screens.show("login-picture-code", phone.getWindow().getDecorView());
        String shown = server.home.pictureCodeShownFor(MOBILE);
        List<EditText> digits = LoginTest.boxes(phone.findViewById(R.id.et_verify_code), new ArrayList<>());
        LoginTest.type(digits, shown.equals("1234") ? "4321" : "1234");
        // Refused: a new picture comes, the boxes are emptied, and no login code is sent.
        assertTrue(RiderSteps.await(() -> asked("common/v1/getVerify") == 2 && digits.get(0).getText().length() == 0));
        assertNull(server.smsCodeSentTo(MOBILE));

        LoginTest.type(digits, server.home.pictureCodeShownFor(MOBILE));
        // Accepted: the login code goes to the mobile and its page opens.
        assertTrue(server.calls().stream().map(c -> c.path + c.params).collect(java.util.stream.Collectors.joining("\n")),
                RiderSteps.await(() -> phone.findViewById(R.id.tx_login_imagecode_show) == null));
        assertNotNull(server.smsCodeSentTo(MOBILE));
        assertTrue(Screens.show("login-sms-code-after-picture", phone.getWindow().getDecorView()).contains("139 1234 5678"));
    }

    @Test
    public void withTheSlideCheckOnHerDragOfThePieceToTheHoleSendsTheCodeThatSignsHerIn() throws InterruptedException {
        // The config centre's switches as AppBusinessCenter stores them: the slide check in place of the picture code.
        app.callback2.SwitchConfig.setSwitchInfo("{\"slideCaptcha\":true}");
        server.home.askPictureCode(MOBILE);
        // The activity stack follows this test's Application, as in a fresh process (AppContext registers it once): signed in, login's pages close.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityStack.INSTANCE.getLifecycleTracker());
        T3LoginActivity phone = LoginTest.phonePage();
        ((TextView) phone.findViewById(R.id.et_login_phone)).setText(MOBILE);
        RiderSteps.tap(phone.findViewById(R.id.rb_agreement_state));
        RiderSteps.tap(phone.findViewById(R.id.btn_next));

        // The slide page asks the server for a picture with a hole and shows it, the bar under it as wide as it.
        assertTrue(RiderSteps.await(() -> phone.findViewById(R.id.swipeCaptchaView) != null && asked("common/v1/getImageCaptcha") == 1));
        SwipeCaptchaView picture = phone.findViewById(R.id.swipeCaptchaView);
        SeekBar bar = phone.findViewById(R.id.dragBar);
        assertTrue(RiderSteps.await(() -> picture.getDrawable() != null && picture.getHeight() > 0 && bar.isEnabled()));
        Screens.show("login-slide-check", phone.getWindow().getDecorView());
        Rect shown = at(picture), slide = at(bar), back = at(phone.findViewById(R.id.id_top_back));
        assertTrue(shown + " " + slide, slide.top >= shown.bottom && slide.left == shown.left && slide.right == shown.right);
        // Her way back: a 44dp square at the page's top start, above the picture.
        float dp = phone.getResources().getDisplayMetrics().density;
        assertTrue(back.toString(), back.left == 0 && back.bottom <= shown.top && back.width() == back.height() && back.width() >= 44 * dp - 1);

        int hole = Math.round((float) server.safety.slideHoleShownTo(MOBILE) * picture.getWidth());
        float left = bar.getPaddingLeft(), wide = bar.getWidth() - left - bar.getPaddingRight();
        // once the drag starts, the bar spans the piece's way
        RiderSteps.drag(bar, left, bar.getHeight() / 2f, left + wide * hole / picture.getMaxSwipeValue(), bar.getHeight() / 2f, 2);
        // Passed: the login code goes to the mobile and, after a second, its page opens, where the code signs her in.
        assertTrue(RiderSteps.await(() -> server.smsCodeSentTo(MOBILE) != null && phone.findViewById(R.id.et_verify_code) != null));
        LoginTest.type(LoginTest.boxes(phone.findViewById(R.id.et_verify_code), new ArrayList<>()), server.smsCodeSentTo(MOBILE));
        assertTrue(RiderSteps.await(phone::isFinishing));
        assertTrue(ARouter.getInstance().navigation(ILoginRouterService.class).isAccountBound());
    }
}
