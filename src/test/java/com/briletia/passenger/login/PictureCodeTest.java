package com.briletia.passenger.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import app.common.DeviceInfo;
import com.briletia.passenger.login.activity.T3LoginActivity;
import com.briletia.passenger.module.RiderSteps;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
}
