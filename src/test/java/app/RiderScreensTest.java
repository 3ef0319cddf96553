package app;

import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.alarm.report.GdAlarmDialog;
import app.common.DeviceInfo;
import app.webview.WebViewFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.module.RiderSteps;
import com.t3.passenger.webview.WebViewActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The safety alarm dialog a web page opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RiderScreensTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshApp();
        signIn("rider-1");
    }

    @Test
    public void webPageOpensTheAlarmCentreDialogAndCancelClosesIt() throws Exception {
        ARouter.getInstance().build("/t3go_web_view/home").withString("url", server.baseUrl() + "h5/safety")
                .withBoolean("key_isImmerse", false).navigation();
        WebViewActivity host = started(5);
        WebViewFragment web = (WebViewFragment) host.getSupportFragmentManager().getFragments().get(0);
        JSONObject location = new JSONObject().put("orderUuid", "order-1").put("address", "南京南站")
                .put("gpsLatitude", 31.97).put("gpsLongitude", 118.80);
        web.jsApi.openGdAlarmCenter(location, null);
        settle(5);
        GdAlarmDialog alarm = (GdAlarmDialog) web.getChildFragmentManager().findFragmentByTag("gd_alarm_dialog");
        String texts = Screens.show("gd-alarm", alarm.getDialog().getWindow().getDecorView());
        assertTrue(texts.contains(host.getString(com.briletia.passenger.safety.R.string.safety_title_gd_alarm_center)));
        assertEquals("南京南站", alarm.alarmLocation.getAddress());

        alarm.cancelButton.performClick();
        settle(2);
        assertNull(web.getChildFragmentManager().findFragmentByTag("gd_alarm_dialog"));
    }
}
