package com.briletia.passenger.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import app.common.DeviceInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.home.R;
import com.briletia.passenger.module.RiderSteps;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import com.tencent.imsdk.TIMManager;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Home as a signed-in rider meets it: the avatar opens the side menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = HomeMenuTest.ImWithoutNative.class)
public class HomeMenuTest {
    /** The menu asks the IM SDK (a host; its native library is for the device) who is logged in: nobody. */
    @Implements(TIMManager.class)
    public static class ImWithoutNative {
        @Implementation
        protected String getLoginUser() {
            return "";
        }
    }

    @Rule public final AppServer server = new AppServer();

    @Before
    public void consented() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
    }

    @Test
    public void avatarOpensTheMenuWithTheSignedInRidersNameAndBackClosesIt() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");

        ARouter.getInstance().build("/app_main/home").navigation(); // as the splash opens home
        MainActivity home = RiderSteps.started(20);
        View menu = home.findViewById(R.id.fl_menu_container);
        assertEquals(View.GONE, menu.getVisibility());
        home.findViewById(R.id.top_back_layout).performClick();
        RiderSteps.settle(10);
        assertEquals(View.VISIBLE, menu.getVisibility());
        String texts = Screens.show("home-menu", home.getWindow().getDecorView());
        assertTrue(texts.contains("小林"));

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(home.isFinishing());
    }
}
