package com.briletia.passenger.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import app.common.DeviceInfo;
import app.webview.WebViewFragment;
import com.briletia.home.R;
import com.briletia.passenger.module.RiderSteps;
import com.t3.passenger.webview.WebViewActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/**
 * Home as a signed-in rider meets it: the card asks for no login, and the avatar opens the side
 * menu, whose rows open the rider's pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeMenuTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void consented() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
    }

    @Test
    public void aSignedInRidersCardShowsNoLoginButton() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        MainActivity home = RiderSteps.home(server);
        assertFalse(home.findViewById(com.briletia.passenger.module.entrance.R.id.home_card_bt_login).isShown());
    }

    @Test
    public void avatarOpensTheMenuWithTheSignedInRidersNameAndBackClosesIt() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        MainActivity home = RiderSteps.home(server);
        View menu = home.findViewById(R.id.fl_menu_container);
        assertEquals(View.GONE, menu.getVisibility());
        RiderSteps.tap(home.findViewById(R.id.top_back_layout));
        RiderSteps.settle(10);
        assertEquals(View.VISIBLE, menu.getVisibility());
        String texts = Screens.show("home-menu", home.getWindow().getDecorView());
        assertTrue(texts.contains("小林"));

        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(home.isFinishing());
    }

    @Test
    public void theMenusCustomerServiceRowOpensTheCustomerCentrePage() throws Exception {
        server.addRider("tok-lin", "13800001111", "小林");
        RiderSteps.signIn("tok-lin");
        MainActivity home = RiderSteps.home(server);
        RiderSteps.tap(home.findViewById(R.id.top_back_layout));
        RiderSteps.settle(10);
        View row = home.findViewById(R.id.tv_menu_online_customer);
        assertTrue(row.isShown());

        RiderSteps.tap(row);
        WebViewActivity page = RiderSteps.started(5);
        WebViewFragment web = (WebViewFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals(server.baseUrl() + "t3-cc-webapp/#/home", shadowOf(web.webFragment.mWebView).getLastLoadedUrl());
    }
}
