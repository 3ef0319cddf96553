package com.briletia.passenger.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.passenger.base.entity.SafetyListBean;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.safety.videoauth.T3SafeVideoAuthListActivity;
import com.briletia.passenger.safety.videoauth.T3SafeVideoDetailActivity;
import android.view.View;
import android.widget.EditText;
import app.callback2.ServiceRouter;
import java.util.HashMap;
import java.util.Map;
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
        Intent intent = RiderSteps.next();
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

    @Test
    public void tripVideoAuthorizationsAreListedAndOneIsChangedInItsDetail() throws Exception {
        LoginRouterServiceImpl.Companion.getInstance().saveCredentials("token-2", "refresh-2", "p-2");
        // The remote config (from the config centre, which the stand-in doesn't serve) turns trip videos on.
        ServiceRouter.configMap = new HashMap<>(Map.of("videoView", true));
        String uuid = (String) server.safety.authorizeVideo("token-2", "王五", "13900000005", 1).get("uuid");
        ARouter.getInstance().build("/safety/t3").withInt("ACTIVITY_THEME", 2)
                .withParcelable("SAFE_DATA", SafetyListBean.getDefault()).navigation();
        T3SafeActivity safety = RiderSteps.started(5);
        View videos = RiderSteps.row(safety.getWindow().getDecorView(), safety.findItemByCode(103).getTitle());
        RiderSteps.tap(videos);

        T3SafeVideoAuthListActivity list = RiderSteps.started(5);
        String texts = Screens.show("trip-video-list", list.getWindow().getDecorView());
        assertTrue(texts, texts.contains("王五") && texts.contains("13900000005") && texts.contains("This trip only"));
        RiderSteps.tap(list.findViewById(R.id.ll_content));

        T3SafeVideoDetailActivity detail = RiderSteps.started(2);
        assertTrue(detail.videoToggle.isSelected());
        assertTrue(detail.personalAgreeBox.isChecked());
        ((EditText) detail.findViewById(R.id.et_name)).setText("王五哥");
        RiderSteps.tap(detail.alwaysAgreeBox);
        RiderSteps.tap(detail.submitButton);
        assertTrue(RiderSteps.await(detail::isFinishing));
        Map<String, Object> saved = server.safety.videoAuths("token-2").get(0);
        assertEquals(uuid, saved.get("uuid"));
        assertEquals(2, saved.get("authType"));
        assertEquals("王五哥", saved.get("callUserName"));
    }
}
