package app.enterprise.bind;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import app.webview.WebViewFragment;
import app.common.DeviceInfo;
import app.launch2.DeepLinkActivity;
import com.briletia.passenger.home.ModuleActivity;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.enterprise.main.UseCarRuleWebViewActivity;
import com.briletia.passenger.module.entrance.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.server.AppServer;

/** The use-car rule of a company scene, opened from the application form's scene tip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UseCarRuleTest {
    @Rule public final AppServer server = new AppServer();

    @Test
    public void theScenesTipOnTheApplicationFormOpensItsRuleOnTheFirmPages() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        LoginRouterServiceImpl.Companion.getInstance().saveCredentials("token-1", "refresh-1", "p-1");
        server.employ("token-1", "王工", "d-1", "研发部");
        server.addScene("token-1", true, "s-1", "加班用车");
        // The enterprise business link (a web page's or a push's): DeepLinkActivity opens its module screen, home beneath it.
        Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("t3passenger://common/enterprise?_m_id=m3"))).setup();
        while (!ModuleActivity.class.getName().equals(RiderSteps.peek().getComponent().getClassName())) {
            RiderSteps.next();
        }
        Activity tab = RiderSteps.started(15);
        RiderSteps.tap(RiderSteps.row(tab.getWindow().getDecorView(), "加班用车"));
        Activity form = RiderSteps.started(10);
        RiderSteps.tap(form.findViewById(R.id.text_tips));

        UseCarRuleWebViewActivity rule = RiderSteps.started(5);
        WebViewFragment web = (WebViewFragment) rule.getSupportFragmentManager().getFragments().get(0);
        assertEquals(server.baseUrl() + "acme-firm/universal.html#/viewCarScene?isNew=1&ruleId=rule-s-1",
                shadowOf(web.webFragment.mWebView).getLastLoadedUrl());
    }
}
