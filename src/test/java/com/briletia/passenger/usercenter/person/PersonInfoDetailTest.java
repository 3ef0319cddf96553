package com.briletia.passenger.usercenter.person;

import static com.briletia.passenger.module.RiderSteps.row;
import static com.briletia.passenger.module.RiderSteps.settle;
import static com.briletia.passenger.module.RiderSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import app.common.DeviceInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briletia.componentusercenter.R;
import com.briletia.passenger.module.RiderSteps;
import com.briletia.passenger.module.selecthotcity.SelectHotCityActivity;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Screens;
import testsupport.server.AppServer;
import usercenter.service.UserCenterServiceImpl;

/** Editing the profile details (gender, age, e-mail, usual city from the hot-city list) and saving them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonInfoDetailTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void signedIn() throws Exception {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        Map<String, Object> rider = server.addRider("tok-sun", "13800006666", "小孙");
        rider.put("residentCityModifyFlag", true);
        rider.put("residentCityName", "南京市");
        RiderSteps.signIn("tok-sun");
        UserCenterServiceImpl.getInstance().checkCertification(null); // the profile the app keeps
        // The details page reads that profile as it opens: it must have come.
        assertTrue(RiderSteps.await(() -> UserCenterServiceImpl.getInstance().getPassengerEntity() != null));
    }

    /** Nothing in the app opens the details page (its startIntent has no caller): its route. */
    private static Activity details() throws Exception {
        ARouter.getInstance().build("/person_info_detail/home").navigation();
        Activity page = started(2);
        assertTrue(page instanceof PersonInfoDetailActivity);
        return page;
    }

    /** Taps the row showing the text in the bottom selector the app opened last. */
    private static void choose(String text) throws InterruptedException {
        settle(1);
        RiderSteps.tap(row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    private static double number(Object value) {
        return Double.parseDouble(String.valueOf(value));
    }

    @Test
    public void genderAgeAndEmailChosenAreSaved() throws Exception {
        Activity page = details();
        String texts = Screens.show("person-details", page.getWindow().getDecorView());
        assertTrue(texts.contains("小孙") && texts.contains("南京市"));
        RiderSteps.tap(page.findViewById(R.id.rl_sex));
        choose(page.getString(R.string.sex_female));
        RiderSteps.tap(page.findViewById(R.id.rl_age));
        choose("70后");
        ((EditText) page.findViewById(R.id.et_email)).setText("sun@example.com");
        RiderSteps.tap(page.findViewById(R.id.id_top_menu));
        for (int i = 0; i < 40 && !page.isFinishing(); i++) {
            settle(1);
        }
        assertTrue(page.isFinishing());
        Map<String, Object> saved = server.rider("tok-sun");
        assertEquals(2, number(saved.get("sex")), 0);
        assertEquals(7, number(saved.get("ageShort")), 0);
        assertEquals("sun@example.com", saved.get("email"));
        // No industry was chosen: the row's placeholder is not sent as one.
        assertEquals("", server.calls().stream().filter(c -> c.path.equals("passenger/v1/user/edit"))
                .findFirst().get().params.get("industry"));
    }

    @Test
    public void nicknameTypedOverTheWholeFullNameReplacesIt() throws Exception {
        Activity page = details();
        EditText name = page.findViewById(R.id.et_name);
        name.setText("一二三四五六七八"); // 16 wide: the nickname is full
        name.selectAll();
        // The keyboard puts what the rider types in place of the selected text.
        name.getText().replace(name.getSelectionStart(), name.getSelectionEnd(), "小王");
        assertEquals("小王", name.getText().toString());
        RiderSteps.tap(page.findViewById(R.id.id_top_menu));
        for (int i = 0; i < 40 && !page.isFinishing(); i++) {
            settle(1);
        }
        assertEquals("小王", server.rider("tok-sun").get("nickname"));
    }

    @Test
    public void usualCityPickedFromTheHotCityListIsShownAndSaved() throws Exception {
        Activity page = details();
        RiderSteps.tap(page.findViewById(R.id.rl_city));
        Intent asked = RiderSteps.peek();
        Activity cities = started(2);
        assertTrue(cities instanceof SelectHotCityActivity);
        for (int i = 0; i < 40 && row(cities.getWindow().getDecorView(), "上海市") == null; i++) {
            settle(1); // the list is read from the app's assets off the main thread
        }
        String texts = Screens.show("hot-cities", cities.getWindow().getDecorView());
        assertTrue(texts.contains("北京市") && texts.contains("上海市")); // from assets/hotcity_list.json

        RiderSteps.tap(row(cities.getWindow().getDecorView(), "上海市"));
        assertTrue(cities.isFinishing());
        shadowOf(page).receiveResult(asked, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("上海市", ((TextView) page.findViewById(R.id.tv_city)).getText().toString());
        RiderSteps.tap(page.findViewById(R.id.id_top_menu));
        for (int i = 0; i < 40 && !page.isFinishing(); i++) {
            settle(1);
        }
        assertEquals("310100", server.rider("tok-sun").get("residentCityCode"));
    }
}
