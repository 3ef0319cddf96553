package enterprise.schedule.carapply;

import static com.briletia.passenger.module.RiderSteps.signIn;
import static com.briletia.passenger.module.RiderSteps.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.common.DeviceInfo;
import com.alibaba.android.arouter.launcher.ARouter;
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
    public void applicationListShowsTheRidersApplicationsWithTheirState() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshApp();
        signIn("rider-1");
        server.fileCarApply("rider-1", "加班用车", "软件谷", "南京南站", 0);
        server.fileCarApply("rider-1", "商务出行", "禄口机场", "新街口", 2);
        server.fileCarApply("rider-2", "差旅用车", "夫子庙", "玄武湖", 1);
        // The list is a routed fragment; nothing in the build hosts it, so a bare activity does.
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment list = (Fragment) ARouter.getInstance().build("/frag_car_apply/home").navigation();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        settle(15);
        String texts = Screens.show("car-applies", page.getWindow().getDecorView());
        assertTrue(texts.contains("加班用车") && texts.contains("审批中") && texts.contains("软件谷"));
        assertTrue(texts.contains("商务出行") && texts.contains("已驳回"));
        assertFalse(texts.contains("差旅用车"));
    }
}
