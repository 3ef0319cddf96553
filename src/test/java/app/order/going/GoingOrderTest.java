package app.order.going;

import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import app.common.DeviceInfo;
import com.briletia.passenger.module.RiderSteps;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The rider's unfinished orders: with more than one under way, the order bar opens the sheet listing them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoingOrderTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void freshApp() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
    }

    @Test
    public void theOrderBarListsTheTripsUnderWayAndARowOpensItsDetail() throws Exception {
        signIn("rider-1");
        server.addRider("rider-1", "13800138000", "王工");
        server.addTrip("rider-1", "o-1", "软件谷", "南京南站", 2, "行程中");
        server.addTrip("rider-1", "o-2", "新街口", "禄口机场", 1, "等待接驾");
        // Home's bar of unfinished orders.
        Activity home = RiderSteps.home(server);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String bar = String.format(home.getString(com.briletia.home.R.string.not_finishing_orders), 2);
        assertTrue(bar, RiderSteps.await(() -> RiderSteps.shown(home.getWindow().getDecorView(), bar) != null));
        tap(home.getWindow().getDecorView(), bar);
        settle(10);
        Dialog sheet = ShadowDialog.getLatestDialog();
        String texts = Screens.show("going-orders", sheet.getWindow().getDecorView());
        assertTrue(texts, texts.contains("软件谷") && texts.contains("新街口"));
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("passenger/v10/route/notFinishList")
                && "1".equals(String.valueOf(c.params.get("currPage")).replace(".0", ""))));

        // The last page came: the footer says there are no more.
        assertTrue(texts, texts.contains("没有更多了"));
        tap(row(sheet.getWindow().getDecorView(), "新街口"));
        // The order's detail page is asked for (its screens are the trip part's).
        Intent detail = RiderSteps.next();
        assertEquals("o-2", detail.getStringExtra("ORDER_ID"));
        assertFalse(sheet.isShowing());
    }
}
