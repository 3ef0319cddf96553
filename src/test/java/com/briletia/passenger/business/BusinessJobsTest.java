package com.briletia.passenger.business;

import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.common.DeviceInfo;
import com.briletia.componentbusiness.R;
import com.briletia.passenger.home.MainActivity;
import com.briletia.passenger.business.crossaccount.CrossAccountOrderActivity;
import com.briletia.passenger.business.guide.GuideView;
import com.briletia.passenger.business.passenger.ChoosePassengerActivity;
import com.briletia.passenger.business.passenger.PassengerActivity;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.RiderSteps;
import java.time.Duration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.AmapGeocoder;
import testsupport.AmapNavigation;
import testsupport.AmapPoiSearch;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Business jobs off the home page: paying across accounts, and calling a car for someone else. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessJobsTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void riderLoggedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("token-1", "13800138000", "小明");
        LoginRouterServiceImpl.Companion.getInstance().saveCredentials("token-1", "refresh-1", "p-1");
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50); // the server stand-in answers on its own thread
        }
    }

    private static <T extends Activity> T started(Class<T> type) throws InterruptedException {
        Intent intent = RiderSteps.next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    @Test
    public void crossAccountListShowsTheUnpaidOrdersAndTheRidersOwnOpensItsDetail() throws Exception {
        server.oweCrossAccount("token-1", "r-own", "13900000001", 35.5, true);
        server.oweCrossAccount("token-1", "r-mum", "13900000002", 18.0, false);
        // Home asks the rider to pay the other account's trip; its pay button opens the list.
        RiderSteps.agreedHome(server);
        String asked = RuntimeEnvironment.getApplication().getString(com.briletia.home.R.string.current_device_has_needpay_order);
        Dialog[] prompt = new Dialog[1];
        assertTrue(RiderSteps.await(() -> (prompt[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && RiderSteps.shown(d.getWindow().getDecorView(), asked) != null).findFirst().orElse(null)) != null));
        tap(prompt[0].findViewById(com.briletia.passenger.base.R.id.dialog_confirm_button));
        CrossAccountOrderActivity list = started(CrossAccountOrderActivity.class);
        String texts = Screens.show("cross-account", list.getWindow().getDecorView());
        assertTrue(texts.contains("13900000002") && texts.contains("￥18.0"));
        assertTrue(texts.contains("13900000001") && texts.contains("￥35.5"));
        // One page came: the list took it once, and its page index moved on once.
        assertEquals(2, list.pageIndex);

        // The second row is the rider's own order: paying it goes to its order detail.
        RecyclerView rows = list.findViewById(R.id.recy_view_cross_account);
        tap(rows.getChildAt(1).findViewById(R.id.tv_cross_account_pay));
        Intent detail = RiderSteps.next();
        assertEquals("r-own", detail.getStringExtra("ORDER_ID"));
    }

    @Test
    @Config(shadows = {AmapNavigation.class, AmapGeocoder.class, AmapPoiSearch.class})
    public void callingForSomeoneElseTakesTheirContactAndChoosePassengerShowsIt() throws Exception {
        server.quoteFare("快车", 28.0);
        // Home's card: calling a car for someone else.
        MainActivity home = RiderSteps.homeAt(server, 31.9686, 118.7970);
        tap(RiderSteps.row(home.getWindow().getDecorView(), home.getString(com.briletia.passenger.module.entrance.R.string.ent_type_call_car)));
        PassengerActivity call = started(PassengerActivity.class);
        ((EditText) call.findViewById(R.id.et_passenger_phone)).setText("13800001111");
        ((EditText) call.findViewById(R.id.et_passenger_name)).setText("张三");
        tap(call.findViewById(R.id.tv_passenger_confirm));
        settle();
        assertTrue(call.getConfirmFragment() != null && call.getConfirmFragment().isVisible() && call.getContactFragment().isHidden());

        // Changing the passenger later starts from the one taken above: on the call page (the trip
        // card's destination picked), the passenger control and the change dialog's button.
        tap(call.findViewById(R.id.ll_dest_enter));
        RiderSteps.pickAddress(call, "新街口");
        Activity page = RiderSteps.started(20);
        tap(page.findViewById(com.briletia.passenger.module.valuation.R.id.express_bottom_view1));
        tap(ShadowDialog.getLatestDialog().findViewById(com.briletia.passenger.module.valuation.R.id.dialog_set_passenger));
        ChoosePassengerActivity choose = started(ChoosePassengerActivity.class);
        String texts = Screens.show("choose-passenger", choose.getWindow().getDecorView());
        assertTrue(texts.contains("张三") && texts.contains("13800001111"));
    }

    /** The guide overlay lays out what it holds (a hint's words) at the size it measured it, so it shows. */
    @Test
    public void theGuideOverlayLaysOutItsHintAtItsMeasuredSize() {
        GuideView guide = new GuideView(RuntimeEnvironment.getApplication(), null);
        TextView hint = new TextView(RuntimeEnvironment.getApplication());
        hint.setText("点这里叫车");
        guide.addView(hint);
        guide.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        guide.layout(0, 0, 1080, 1920);
        assertTrue(hint.getMeasuredWidth() > 0 && hint.getMeasuredHeight() > 0);
        assertEquals(hint.getMeasuredWidth() + "x" + hint.getMeasuredHeight(), hint.getWidth() + "x" + hint.getHeight());
    }
}
