package com.briletia.passenger.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.base.entity.SafetyListBean;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The safety centre (/safety/t3) as the side menu's safety entry opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SafetyCentreTest {
    @Rule public final AppServer server = new AppServer();

    @Test
    public void safetyCentreListsTheToolsAndTellsWhetherAnEmergencyContactIsSet() throws InterruptedException {
        LoginRouterServiceImpl.Companion.getInstance().saveCredentials("token-1", "refresh-1", "p-1");
        server.addEmergencyContact("token-1", "李四", "13900000001");
        ARouter.getInstance().build("/safety/t3").withInt("ACTIVITY_THEME", 2)
                .withParcelable("SAFE_DATA", SafetyListBean.getDefault()).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(T3SafeActivity.class.getName(), intent.getComponent().getClassName());

        T3SafeActivity safety = Robolectric.buildActivity(T3SafeActivity.class, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50); // the server stand-in answers on its own thread
        }
        String texts = Screens.show("safety-centre", safety.getWindow().getDecorView());
        // The contact row (code 101) reads the rider's contacts from passenger/v1/user/contact.
        assertEquals(safety.getString(R.string.safe_contact_state_setting_has), safety.findItemByCode(101).getRightTitle());
        assertTrue(texts.contains(safety.getString(R.string.safe_contact_state_setting_has)));
    }
}
