package com.t3.passenger.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.webview.WebViewFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.order.EnterpriseTripActivity;
import com.briletia.passenger.safety.T3SafeActivity;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import testsupport.server.AppServer;

/** The app's web page host (/t3go_web_view/home): it loads the page and serves the page's bridge calls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebHostTest {
    @Rule public final AppServer server = new AppServer();

    private static Intent next() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void webHostLoadsThePageAndItsBridgeOpensSafetyCentreAndEnterpriseTrips() {
        String page = server.baseUrl() + "h5/member/right";
        ARouter.getInstance().build("/t3go_web_view/home").withString("url", page)
                .withBoolean("key_isImmerse", false).navigation();
        Intent intent = next();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity host = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebViewFragment web = (WebViewFragment) host.getSupportFragmentManager().getFragments().get(0);
        assertEquals(page, shadowOf(web.webFragment.mWebView).getLastLoadedUrl());

        // The page asks for the safety centre, then for the enterprise trips.
        web.jsApi.sercurityCenter(new JSONObject());
        assertEquals(T3SafeActivity.class.getName(), next().getComponent().getClassName());
        web.jsApi.enterpriseaJourney(new JSONObject());
        assertEquals(EnterpriseTripActivity.class.getName(), next().getComponent().getClassName());
    }
}
