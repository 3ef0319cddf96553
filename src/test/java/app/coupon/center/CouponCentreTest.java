package app.coupon.center;

import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.componentbusiness.R;
import com.briletia.passenger.home.ModuleActivity;
import com.briletia.passenger.module.RiderSteps;
import app.common.DeviceInfo;
import app.launch2.DeepLinkActivity;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The coupon centre as a link opens it: through the module screen, which shows it as a dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponCentreTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshApp();
        signIn("rider-2");
    }

    @Test
    public void claimingTheSecondCouponFlipsThatRowAndClosingLeavesTheModuleScreen() throws Exception {
        server.offerCoupon("c-1", "快车5元券", "满20元可用");
        server.offerCoupon("c-2", "专车10元券", "满50元可用");
        server.offerCoupon("c-3", "拼车3元券", "满10元可用");
        RiderSteps.claimsCoupon(server, "rider-1", "c-3"); // another rider claims the last of c-3 from her phone
        // The app's link to the coupon centre: DeepLinkActivity sends paths it has no page for to the module screen.
        Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("t3passenger://common/coupon_center"))).setup();
        while (!ModuleActivity.class.getName().equals(RiderSteps.peek().getComponent().getClassName())) {
            RiderSteps.next(); // home opens beneath it
        }
        FragmentActivity module = started(5);
        CouponCenterDialog centre = (CouponCenterDialog) module.getSupportFragmentManager().findFragmentByTag("/coupon_center/home");
        RecyclerView rows = centre.getView().findViewById(R.id.rv_coupon);
        assertTrue(RiderSteps.await(() -> RiderSteps.row(rows, "专车10元券") != null)); // the list comes from the server
        Screens.show("coupon-centre-link", centre.getDialog().getWindow().getDecorView());
        RiderSteps.tap(RiderSteps.row(rows, "专车10元券").findViewById(R.id.tv_click));
        settle(5);
        assertEquals("立即领取", ((TextView) RiderSteps.row(rows, "快车5元券").findViewById(R.id.tv_click)).getText().toString());
        assertEquals("立即使用", ((TextView) RiderSteps.row(rows, "专车10元券").findViewById(R.id.tv_click)).getText().toString());
        assertEquals("已领完", ((TextView) RiderSteps.row(rows, "拼车3元券").findViewById(R.id.tv_click)).getText().toString()); // not hers

        RiderSteps.tap(centre.getView().findViewById(R.id.close_dialog));
        settle(3);
        assertTrue(module.isFinishing());
    }
}
