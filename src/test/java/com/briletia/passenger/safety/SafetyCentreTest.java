package com.briletia.passenger.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.safety.videoauth.T3SafeVideoAuthListActivity;
import com.briletia.passenger.safety.videoauth.T3SafeVideoDetailActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import app.callback2.ServiceRouter;
import app.passenger.listener.TipLayoutClickListener;
import com.briletia.passenger.business.notopen.SeltaNoActivity;
import com.briletia.passenger.business.view.SafeOtherTipLayout;
import app.common.DeviceInfo;
import java.util.HashMap;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The safety centre as the side menu's safety entry opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SafetyCentreTest {
    @Rule public final AppServer server = new AppServer();

    /** A signed-in rider the server knows (the menu is opened from home). */
    private void rider(String token, String mobile) {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider(token, mobile, "小安");
        RiderSteps.signIn(token);
    }

    @Test
    public void safetyCentreListsTheToolsAndTellsWhetherAnEmergencyContactIsSet() throws Exception {
        rider("token-1", "13800000001");
        server.addEmergencyContact("token-1", "李四", "13900000001");
        T3SafeActivity safety = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.tv_menu_safe);
        RiderSteps.settle(10);
        String texts = Screens.show("safety-centre", safety.getWindow().getDecorView());
        // The contact row (code 101) reads the rider's contacts from passenger/v1/user/contact.
        assertEquals(safety.getString(R.string.safe_contact_state_setting_has), safety.findItemByCode(101).getRightTitle());
        assertTrue(texts.contains(safety.getString(R.string.safe_contact_state_setting_has)));
    }

    @Test
    public void tripVideoAuthorizationsAreListedAndOneIsChangedInItsDetail() throws Exception {
        rider("token-2", "13800000002");
        // The remote config (from the config centre, which the stand-in doesn't serve) turns trip videos on.
        ServiceRouter.configMap = new HashMap<>(Map.of("videoView", true));
        String uuid = (String) server.safety.authorizeVideo("token-2", "王五", "13900000005", 1).get("uuid");
        T3SafeActivity safety = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.tv_menu_safe);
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

    @Test
    public void theOtherSafetyTipHidesWhenTapped() {
        // The tip's separate click listener (rule level: no page holds the tip) does what its own tap does.
        SafeOtherTipLayout tip = new SafeOtherTipLayout(RuntimeEnvironment.getApplication(), null);
        tip.setVisibility(View.VISIBLE);
        new TipLayoutClickListener(tip).onClick(tip);
        assertEquals(View.GONE, tip.getVisibility());
    }

    /** The page that tells the rider the service is not open here has a safety entry: it opens the safety centre. */
    @Test
    public void theNotOpenPagesSafetyEntryOpensTheSafetyCentre() throws Exception {
        RiderSteps.freshApp();
        SeltaNoActivity notOpen = Robolectric.buildActivity(SeltaNoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeltaNoActivity.class).putExtra("keyHintType", 1)).setup().get();
        RiderSteps.settle(2);
        RiderSteps.tap(notOpen.findViewById(com.briletia.componentbusiness.R.id.iv_home_safeCentry));
        assertEquals(T3SafeActivity.class.getName(), RiderSteps.next().getComponent().getClassName());
    }
}
