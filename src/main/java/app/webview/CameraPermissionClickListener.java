/*
 * Handles the camera choice in a bottom sheet. It dismisses the sheet and, while the host activity
 * exists and is not finishing, requests camera and storage permissions, setting a localized title
 * and guide text for each. A CameraCaptureTask is passed along to run once the request completes.
 * The click is reported to Sensors Data in every case, even when no request is made.
 */
package app.webview;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.t3.passenger.webview.R;
import com.briletia.passenger.base.permission.PermissionType;
import com.briletia.passenger.base.view.T3BottomSheetDialog;

import app.permission.PermissionManager;
import app.permission.PermissionMarker;

import java.util.Arrays;

public final class CameraPermissionClickListener implements View.OnClickListener {
    public final WebViewFragment presenter;
    public final T3BottomSheetDialog dialog;

    public CameraPermissionClickListener(WebViewFragment presenter, T3BottomSheetDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (presenter.getActivity() != null && !presenter.getActivity().isFinishing()) {
            PermissionMarker marker = PermissionManager.createRequest(presenter.getActivity());
            PermissionType camera = PermissionType.CAMERA;
            String cameraTitle = presenter.getString(R.string.permission_web_camera);
            String cameraGuide = presenter.getString(R.string.permission_web_camera_guide);
            // The marker returned by createRequest is cast to PermissionRequest to reach setTips
            // and requestPermissions; any other marker type would throw ClassCastException.
            PermissionManager.PermissionRequest builder = (PermissionManager.PermissionRequest) marker;
            builder.setTips(camera, cameraTitle, cameraGuide);
            PermissionType sdcard = PermissionType.SDCARD;
            builder.setTips(sdcard, presenter.getString(R.string.permission_web_sdcard),
                    presenter.getString(R.string.permission_web_sdcard_guide));
            builder.requestPermissions(Arrays.asList(new PermissionType[]{camera, sdcard}), new CameraCaptureTask(presenter));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
