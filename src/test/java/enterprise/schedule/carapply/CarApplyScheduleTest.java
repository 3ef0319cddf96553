package enterprise.schedule.carapply;

import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import app.common.DeviceInfo;
import app.launch2.DeepLinkActivity;
import com.briletia.passenger.home.ModuleActivity;
import com.briletia.passenger.module.RiderSteps;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The enterprise rider's car-use applications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarApplyScheduleTest {
    @Rule public final AppServer server = new AppServer();

    @Test
    public void applicationListOpensFromItsLinkWithTheRidersApplicationsAndTheirState() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshApp();
        signIn("rider-1");
        server.fileCarApply("rider-1", "加班用车", "软件谷", "南京南站", 0);
        server.fileCarApply("rider-1", "商务出行", "禄口机场", "新街口", 2);
        server.fileCarApply("rider-2", "差旅用车", "夫子庙", "玄武湖", 1);
        // The app's link to a module (a scanned code, a push, a web page): DeepLinkActivity hands
        // its path to ModuleActivity, which hosts the fragment routed at "<path>/home".
        Robolectric.buildActivity(DeepLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("t3passenger://common/frag_car_apply"))).setup();
        Intent next = RiderSteps.next();
        while (!ModuleActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = RiderSteps.next(); // home opens beneath it
        }
        ModuleActivity page = Robolectric.buildActivity(ModuleActivity.class, next).setup().get();
        settle(15);
        String texts = Screens.show("car-applies", page.getWindow().getDecorView());
        assertTrue(texts.contains("加班用车") && texts.contains("审批中") && texts.contains("软件谷"));
        assertTrue(texts.contains("商务出行") && texts.contains("已驳回"));
        assertFalse(texts.contains("差旅用车"));

        tap(RiderSteps.row(page.getWindow().getDecorView(), "加班用车"));
        assertEquals("apply-1", RiderSteps.nextForResult(page).intent.getStringExtra("uuid"));
    }
}
