package com.briletia.passenger.usercenter.person;

import static com.briletia.passenger.module.RiderSteps.await;
import com.briletia.passenger.module.RiderSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.briletia.componentusercenter.R;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.usercenter.person.realname.AuthenticationResultActivity;
import com.briletia.passenger.usercenter.person.realname.AuthenticationSelectActivity;
import com.briletia.passenger.usercenter.person.realname.VerifyNewRealNameActivity;
import com.t3.facedetect.FaceDetectActivity;
import java.util.Map;
import app.common.DeviceInfo;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import testsupport.Screens;
import testsupport.server.AppServer;

/** The rider's profile page and the real-name verification it leads to. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameTest {
    @Rule public final AppServer server = new AppServer();
    private Map<String, Object> rider;

    @Before
    public void signedIn() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        rider = server.addRider("tok-li", "13800001111", "小李");
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-li", "r-li", "p-13800001111");
    }

    /** Builds the activity the app started last, checking its class. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        Intent next = RiderSteps.next();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The side menu's head (MenuClickListener) opens the profile. */
    private PersonActivity openProfile() throws Exception {
        PersonActivity page = RiderSteps.fromTheMenu(server, com.briletia.home.R.id.ll_menu_head);
        TextView name = page.findViewById(R.id.nick_name);
        assertTrue(await(() -> name.getText().length() > 0));
        return page;
    }

    @Test
    public void profileShowsTheRiderAndSavesANewNickname() throws Exception {
        PersonActivity page = openProfile();
        String texts = Screens.show("person-info", page.getWindow().getDecorView());
        assertTrue(texts.contains("小李") && texts.contains("去完善实名信息"));

        RiderSteps.tap(page.findViewById(R.id.ll_edit_nickname));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_content)).setText("李四");
        RiderSteps.tap(edit.findViewById(R.id.dialog_confirm_button));
        assertTrue(await(() -> "李四".equals(server.rider("tok-li").get("nickname"))));
        assertEquals("李四", ((TextView) page.findViewById(R.id.nick_name)).getText().toString());
    }

    /** The profile's real-name row opens the document types. */
    private AuthenticationSelectActivity documentTypes() throws Exception {
        RiderSteps.tap(openProfile().findViewById(R.id.rl_real_name));
        AuthenticationSelectActivity select = started(AuthenticationSelectActivity.class).get();
        RecyclerView types = select.findViewById(R.id.recycler_View_AuMethod);
        assertTrue(await(() -> types.getChildCount() == 2));
        return select;
    }

    @Test
    public void realNameOffersTheServersDocumentTypesInOrderAndIdCardOpensIdentification() throws Exception {
        AuthenticationSelectActivity select = documentTypes();
        RecyclerView types = select.findViewById(R.id.recycler_View_AuMethod);
        String texts = Screens.show("real-name-types", select.getWindow().getDecorView());
        assertTrue(texts.indexOf("居民身份证") < texts.indexOf("护照"));

        RiderSteps.tap(types.getChildAt(0));
        Intent identification = RiderSteps.nextForResult(select).intent;
        assertEquals(VerifyNewRealNameActivity.class.getName(), identification.getComponent().getClassName());
    }

    @Test
    public void identificationSubmitsTheNameAfterTheFaceCheckAndTheRiderIsVerified() throws Exception {
        rider.put("realName", "李明");
        AuthenticationSelectActivity select = documentTypes(); // the profile page keeps the rider's details for the form
        RiderSteps.tap(((RecyclerView) select.findViewById(R.id.recycler_View_AuMethod)).getChildAt(0)); // 居民身份证
        ActivityController<VerifyNewRealNameActivity> form = started(VerifyNewRealNameActivity.class);
        Activity page = form.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李明", ((EditText) page.findViewById(R.id.real_name)).getText().toString());
        RiderSteps.tap(page.findViewById(R.id.rb_agreement_state));
        assertTrue(((CheckBox) page.findViewById(R.id.rb_agreement_state)).isChecked());
        ((EditText) page.findViewById(R.id.real_id_card)).setText("32010219900101123");
        assertFalse(page.findViewById(R.id.submit).isEnabled()); // 17 characters
        ((EditText) page.findViewById(R.id.real_id_card)).setText("320102199001011234");
        assertTrue(page.findViewById(R.id.submit).isEnabled());
        Screens.show("identification", page.getWindow().getDecorView());

        // Alipay's face check returns to the form with its verdict.
        form.newIntent(new Intent().setData(Uri.parse("t3passenger://certify?queryResult=true")));
        assertTrue(await(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Map<String, Object> verified = server.rider("tok-li");
        assertEquals("李明", verified.get("realName"));
        assertEquals("320102199001011234", verified.get("idcard"));
    }

    @Test
    public void faceCheckOfAProductLineIsAskedForThatLine() throws Exception {
        // Opened for a product line (no page of the tree passes one), the form's face check names that line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity page = Robolectric.buildActivity(VerifyNewRealNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerifyNewRealNameActivity.class)
                        .putExtra("user_type", 1).putExtra("product_line", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) page.findViewById(R.id.real_name)).setText("李明");
        ((EditText) page.findViewById(R.id.real_id_card)).setText("320102199001011234");
        RiderSteps.tap(page.findViewById(R.id.rb_agreement_state));
        RiderSteps.tap(page.findViewById(R.id.submit));
        Intent faceCheck = RiderSteps.nextForResult(page).intent;
        assertEquals(FaceDetectActivity.class.getName(), faceCheck.getComponent().getClassName());
        Map<?, ?> params = (Map<?, ?>) faceCheck.getSerializableExtra("describeVerify_other_params_map_datas");
        assertEquals(1, params.get("userType"));
        assertEquals(2, params.get("productLine"));
    }

    @Test
    public void riderUnderReviewIsShownTheReviewInProgress() throws Exception {
        rider.put("authStatus", 0);
        rider.put("authReviewStatus", 1);
        RiderSteps.tap(openProfile().findViewById(R.id.rl_real_name));
        AuthenticationResultActivity result = started(AuthenticationResultActivity.class).get();
        shadowOf(Looper.getMainLooper()).idle();
        String texts = Screens.show("authentication-result", result.getWindow().getDecorView());
        assertTrue(texts.contains(result.getString(R.string.real_name_audit_ing_message)));
    }
}
