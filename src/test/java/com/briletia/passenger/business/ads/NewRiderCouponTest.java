package com.briletia.passenger.business.ads;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;
import app.common.DeviceInfo;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.login.LoginTest;
import com.briletia.passenger.login.R;
import com.briletia.passenger.login.activity.T3LoginActivity;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.shell.StartTest;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Screens;
import testsupport.server.AppServer;

/**
 * Home's activity pop-ups (v5/ad/getActivityPopup): a rider with no trip yet who logs in is shown
 * the new-rider coupons. A class (so a JVM) of its own: the login page is finished through the
 * app's activity stack, which only the first Application of a process feeds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewRiderCouponTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshInstall() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(false);
    }

    @Test
    public void aNewRiderWhoLogsInFromTheHomeCardIsShownTheNewRiderCoupons() throws Exception {
        server.openBusinessLine("320100", "m1", "快车", true);
        server.pay.offerNewRiderCoupon("c-new-1", "新人立减券", 10, 7);
        server.pay.offerNewRiderCoupon("c-new-2", "新人专车券", 15, 30);
        server.pay.offerNewRiderCoupon("c-new-3", "新人特惠券", 5, 30);
        MainActivity home = StartTest.agreedHome();
        RiderSteps.tap(home.findViewById(com.briletia.passenger.module.entrance.R.id.home_card_bt_login));
        T3LoginActivity phone = LoginTest.phoneNumberPage();
        ((TextView) phone.findViewById(R.id.et_login_phone)).setText("13912345678");
        RiderSteps.tap(phone.findViewById(R.id.rb_agreement_state));
        RiderSteps.tap(phone.findViewById(R.id.btn_next));
        assertTrue(RiderSteps.await(() -> phone.findViewById(R.id.et_verify_code) != null));
        LoginTest.type(LoginTest.boxes(phone.findViewById(R.id.et_verify_code), new ArrayList<>()), server.smsCodeSentTo("13912345678"));
        assertTrue(RiderSteps.await(phone::isFinishing));

        // Signed in, back home: the new-rider pop-up shows the coupons and the most they save.
        assertTrue(RiderSteps.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && RiderSteps.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新人专车券") != null));
        String texts = Screens.show("home-new-rider-coupons", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts, texts.contains("新人立减券") && List.of(texts.split("\n")).contains("30"));
        for (String coupon : new String[] {"新人立减券", "新人专车券", "新人特惠券"}) { // all three in sight in the list
            View name = RiderSteps.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), coupon);
            Rect seen = new Rect();
            assertTrue(coupon, name.getGlobalVisibleRect(seen) && seen.height() == name.getHeight());
        }
    }
}
