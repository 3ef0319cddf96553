package com.briletia.camera.take;

import static com.briletia.passenger.module.RiderSteps.await;
import static com.briletia.passenger.module.RiderSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.bankcard.ocr.VerifyBankCardFragment;
import app.common.DeviceInfo;
import com.briletia.camera.R;
import com.briletia.passenger.login.LoginRouterServiceImpl;
import com.briletia.passenger.module.RiderSteps;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import testsupport.server.AppServer;

/**
 * The bank-card form's photo path: the camera icon, "拍照", the capture screen over the device's
 * camera, the shot, its preview and "确认使用", and the card read from the picture filling the form.
 * No screen of the tree shows the form (the verification guide that holds it is shown by none), so
 * the test shows the form on a plain host screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardPhotoTest {
    @Rule public final AppServer server = new AppServer();

    @Before
    public void riderWithACamera() {
        DeviceInfo.INSTANCE.setHasPrivacyGrant(true);
        RiderSteps.freshServices();
        server.addRider("tok-ma", "13800007777", "马先生");
        LoginRouterServiceImpl.getInstance().saveCredentials("tok-ma", "r-ma", "p-13800007777");
        // The device: one back camera, which the rider lets the app use with the storage.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The text view showing the text, or null. */
    private static View text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void thePhotoTapShowsTheCameraWhosePictureOfTheCardFillsTheForm() throws Exception {
        server.more.showCard("6222020200112233445", "工商银行");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VerifyBankCardFragment form = new VerifyBankCardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();

        form.getView().findViewById(com.briletia.componentusercenter.R.id.iv_camera).performClick();
        settle(1);
        View choice = form.getParentFragmentManager().findFragmentByTag("BankcardImgSelectDialog").getView();
        text(choice, "拍照").performClick();

        CaptureImageNewActivity capture = RiderSteps.started(CaptureImageNewActivity.class);
        View screen = capture.getWindow().getDecorView();
        assertEquals("银行卡正面", ((TextView) screen.findViewById(R.id.tv_title_tip)).getText().toString());
        // The display hands the preview its surface, and the camera starts showing on it.
        SurfaceView preview = screen.findViewById(R.id.pre_surfaceview);
        shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.OPAQUE, preview.getWidth(), preview.getHeight());

        screen.findViewById(R.id.layout_capture).performClick();
        assertTrue(await(() -> screen.findViewById(R.id.tv_end_confirm_use) != null));
        text(screen, "确认使用").performClick();

        assertTrue(await(capture::isFinishing));
        EditText cardNo = form.getView().findViewById(com.briletia.componentusercenter.R.id.real_bank_card_id);
        assertTrue(await(() -> "6222020200112233445".contentEquals(cardNo.getText())));
        assertTrue(server.calls().stream().anyMatch(c -> c.path.equals("file/upload/image/private")));
    }
}
