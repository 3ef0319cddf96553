package com.briletia.passenger.business;

import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.componentbusiness.R;
import com.briletia.passenger.business.crossaccount.CrossAccountOrderActivity;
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
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** Business jobs off the home page: paying across accounts, and calling a car for someone else. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BusinessJobsTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void riderLoggedIn() {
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
    public void crossAccountListShowsTheUnpaidOrdersAndTheRidersOwnOpensItsDetail() throws InterruptedException {
        server.oweCrossAccount("token-1", "r-own", "13900000001", 35.5, true);
        server.oweCrossAccount("token-1", "r-mum", "13900000002", 18.0, false);
        ARouter.getInstance().build("/cross_account_order_list/home").navigation();
        CrossAccountOrderActivity list = started(CrossAccountOrderActivity.class);
        String texts = Screens.show("cross-account", list.getWindow().getDecorView());
        assertTrue(texts.contains("13900000002") && texts.contains("￥18.0"));
        assertTrue(texts.contains("13900000001") && texts.contains("￥35.5"));

        // The second row is the rider's own order: paying it goes to its order detail.
        RecyclerView rows = list.findViewById(R.id.recy_view_cross_account);
        tap(rows.getChildAt(1).findViewById(R.id.tv_cross_account_pay));
        Intent detail = RiderSteps.next();
        assertEquals("r-own", detail.getStringExtra("ORDER_ID"));
    }

    @Test
    public void callingForSomeoneElseTakesTheirContactAndChoosePassengerShowsIt() throws InterruptedException {
        ARouter.getInstance().build("/passenger/home").withString("keyMenuId", "m1").navigation();
        PassengerActivity call = started(PassengerActivity.class);
        ((EditText) call.findViewById(R.id.et_passenger_phone)).setText("13800001111");
        ((EditText) call.findViewById(R.id.et_passenger_name)).setText("张三");
        tap(call.findViewById(R.id.tv_passenger_confirm));
        settle();
        assertTrue(call.getConfirmFragment() != null && call.getConfirmFragment().isVisible() && call.getContactFragment().isHidden());

        // Changing the passenger later (/choose_passenger/home) starts from the one taken above.
        ARouter.getInstance().build("/choose_passenger/home").navigation();
        ChoosePassengerActivity choose = started(ChoosePassengerActivity.class);
        String texts = Screens.show("choose-passenger", choose.getWindow().getDecorView());
        assertTrue(texts.contains("张三") && texts.contains("13800001111"));
    }
}
