package com.briletia.passenger.shell;

import static org.junit.Assert.assertTrue;

import android.view.View;
import app.common.DeviceInfo;
import com.briletia.passenger.module.RiderSteps;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testsupport.AmapGeocoder;
import testsupport.Screens;
import testsupport.server.AppServer;

/**
 * Home's car-type tabs switch the card, in a JVM of its own: home keeps the located place in
 * statics (as a process does), which another start in the same JVM would leave behind.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AmapGeocoder.class)
public class HomeCardTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshInstall() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(false);
    }

    @Test
    public void aCarTypeTabTapShowsThatBusinesssOfferOnTheCard() throws InterruptedException {
        server.openBusinessLine("320100", "m1", "快车", true);
        server.openBusinessLine("320100", "m3", "专车", true);
        server.home.offerFirstRide("m1", "快车首单立减10元", "新用户登录领取", System.currentTimeMillis() + 86_400_000L);
        server.home.offerFirstRide("m3", "专车首单8折", "新用户登录领取", System.currentTimeMillis() + 86_400_000L);
        View screen = StartTest.agreedHome().getWindow().getDecorView();
        // A signed-out rider: the first business line's card invites to its offer, with the login button.
        String texts = Screens.show("home-card-express", screen);
        assertTrue(texts, texts.contains("快车首单立减10元") && !texts.contains("专车首单8折"));
        assertTrue(screen.findViewById(com.briletia.passenger.module.entrance.R.id.home_card_bt_login).isShown());

        RiderSteps.tappable(screen, "专车").performClick();
        RiderSteps.settle(5);
        texts = Screens.show("home-card-premier", screen);
        assertTrue(texts, texts.contains("专车首单8折") && !texts.contains("快车首单立减10元"));
    }
}
