package app;

import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.alarm.report.GdAlarmDialog;
import app.common.DeviceInfo;
import app.coupon.center.CouponCenterDialog;
import app.webview.WebViewFragment;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.module.RiderSteps;
import com.t3.passenger.webview.WebViewActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The coupon centre and the safety alarm dialog a web page opens. */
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
    public void couponCentreListsTheOffersAndClaimingOneMarksItToUse() throws Exception {
        server.offerCoupon("c-1", "快车5元券", "满20元可用");
        // A routed dialog is opened as the app opens such dialogs: navigation() hands it out, the host shows it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponCenterDialog centre = (CouponCenterDialog) ARouter.getInstance().build("/coupon_center/home").navigation();
        centre.show(host.getSupportFragmentManager(), "coupon_center");
        settle(10);
        TextView claim = centre.getView().findViewById(com.briletia.componentbusiness.R.id.tv_click);
        String texts = Screens.show("coupon-centre", centre.getDialog().getWindow().getDecorView());
        assertTrue(texts.contains("快车5元券") && texts.contains("满20元可用"));
        assertEquals("立即领取", claim.getText().toString());

        claim.performClick();
        settle(10);
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("passenger/v1/getCoupon") && "c-1".equals(c.params.get("couponId"))));
        claim = centre.getView().findViewById(com.briletia.componentbusiness.R.id.tv_click);
        assertEquals("立即使用", claim.getText().toString());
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
