package com.briletia.passenger.message;

import app.common.DeviceInfo;
import static com.briletia.passenger.module.RiderSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.common.AppCommonUtils;
import app.net.callback.NetCallback;
import app.socket.push.MessageReadTask;
import app.push.jump.PushJumpManager;
import com.briletia.passenger.business.OrderDetailActivity;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.login.activity.LoginInvalidDialogActivity;
import com.briletia.passenger.message.receivers.MessageReceiver;
import com.briletia.passenger.module.RiderSteps;
import com.t3.passenger.webview.WebViewActivity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import testsupport.server.AppServer;

/**
 * Pushes reaching the rider while the application runs. The push SDKs are stand-ins that deliver nothing:
 * the test plays the push service, which calls the receiver registered in the manifest and opens
 * the page of a tapped notification.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
    @Rule public final AppServer server = new AppServer();
    private final Application application = RuntimeEnvironment.getApplication();
    private MessageReceiver receiver;
    private Activity home;

    @Before
    public void homeAndTheReceiver() throws Exception {
        RiderSteps.freshServices();
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true); // the rider agreed to the privacy terms: the long connection may connect
        server.addRider("rider-1", "13800000001", "小王");
        RiderSteps.signIn("rider-1");
        home = RiderSteps.agreedHome(server); // the agreements home asks her to sign come first, at their own time
        shadowOf(application).clearNextStartedActivities();
        // The push service delivers to the receiver the manifest names for its action.
        List<ResolveInfo> found = application.getPackageManager().queryBroadcastReceivers(
                new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(application.getPackageName()), 0);
        assertEquals(MessageReceiver.class.getName(), found.get(0).activityInfo.name);
        receiver = (MessageReceiver) Class.forName(found.get(0).activityInfo.name).getDeclaredConstructor().newInstance();
    }

    private Intent next(Class<?> page) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(RiderSteps.await(() -> (next[0] = RiderSteps.next()) != null));
        assertEquals(page.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void aShownNotificationsTipAppearsOnTheTopPageWithItsTitle() throws Exception {
        // On this host a frame runs an animation to its end at once: frames wait while the tip comes.
        ShadowChoreographer.setPaused(true);
        receiver.onNotificationShowedResult(application, new XGPushShowedResult("司机已到达", "请尽快上车",
                "com.briletia.passenger.home.MainActivity?type=18&orderId=o-1", null));
        shadowOf(Looper.getMainLooper()).idle();
        View tip = home.getWindow().getDecorView().findViewWithTag("tips_push_view");
        assertTrue(tip != null && tip.isShown());
        assertEquals("司机已到达", ((TextView) tip.findViewById(com.briletia.componentbusiness.R.id.tv_push_title)).getText().toString());
        assertEquals("请尽快上车", ((TextView) tip.findViewById(com.briletia.componentbusiness.R.id.tv_push_subtitle)).getText().toString());
        // It slides in, stays 5 s and slides out.
        ShadowChoreographer.setPaused(false);
        settle(1);
        assertNull(home.getWindow().getDecorView().findViewWithTag("tips_push_view"));
    }

    @Test
    public void aRouteNoticeAndAPassThroughMessageAreKeptForTheirTrips() throws Exception {
        // Types 14 and 17 (a route off its path) come as shown notifications, others pass through.
        receiver.onNotificationShowedResult(application, new XGPushShowedResult("行程偏离", "车辆偏离路线",
                "com.briletia.passenger.home.MainActivity?type=17&orderId=o-2", null));
        receiver.onTextMessage(application, new XGPushTextMessage("type=19&orderId=o-3"));
        settle(3);
        // Kept where the trip page takes them from.
        assertNotNull(PushJumpManager.Companion.getInstance().takeMessage("o-2", 17));
        assertNotNull(PushJumpManager.Companion.getInstance().takeMessage("o-3", 19));
    }

    @Test
    public void aTappedOrderNotificationOpensThatTripsDetail() throws Exception {
        String target = "com.briletia.passenger.home.MainActivity?type=2&orderId=o-4&modeType=2";
        receiver.onNotificationClickedResult(application, new XGPushClickedResult(target));
        // The push service opens the notification's page, home, with its content.
        Robolectric.buildActivity(MainActivity.class, new Intent(application, MainActivity.class).setData(Uri.parse(target))).setup();
        assertEquals("o-4", next(OrderDetailActivity.class).getStringExtra("ORDER_ID"));
    }

    @Test
    public void aTappedCouponsNotificationOpensTheCouponPage() throws Exception {
        // A coupons notice (type 5) names no order.
        String target = "com.briletia.passenger.home.MainActivity?type=5";
        receiver.onNotificationClickedResult(application, new XGPushClickedResult(target));
        Robolectric.buildActivity(MainActivity.class, new Intent(application, MainActivity.class).setData(Uri.parse(target))).setup();
        assertEquals(AppCommonUtils.getPassengerH5Url() + "coupon", next(WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void aTappedLinkNotificationWithAMalformedAddressLeavesTheRiderOnHome() throws Exception {
        // A link notice (type 90) whose address holds a malformed escape ("%zz") opens no page.
        String target = "com.briletia.passenger.home.MainActivity?type=90&url=%25zz";
        receiver.onNotificationClickedResult(application, new XGPushClickedResult(target));
        Activity page = Robolectric.buildActivity(MainActivity.class, new Intent(application, MainActivity.class).setData(Uri.parse(target))).setup().get();
        Intent next = RiderSteps.peek();
        assertTrue(!page.isFinishing() && (next == null || next.getComponent() == null
                || !WebViewActivity.class.getName().equals(next.getComponent().getClassName())));
    }

    @Test
    public void beingSignedInElsewhereTakesTheRiderToSignInAgain() throws Exception {
        // The server takes the rider's long connection away: her account signed in on another phone.
        assertTrue(RiderSteps.await(() -> server.socket.connected("rider-1")));
        server.socket.kickOut("rider-1");
        next(LoginInvalidDialogActivity.class);
    }

    @Test
    public void aPopMarkedReadWithNoMessageLeavesThePopQueueAsItWas() {
        // A read task with no pop in it has no next pop to move on to, and must not throw.
        new MessageReadTask(new NetCallback<Object>() {
            public void onStart(String tag) { }
            public void onSuccess(String tag, int code, Object data, String message) { }
            public void onError(String tag, int code, String message) { }
            public void onComplete(String tag) { }
        }, null, false).execute();
    }
}
