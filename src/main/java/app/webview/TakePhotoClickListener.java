/*
 * Click handler for the take-photo button of the file chooser sheet. It dismisses the sheet and,
 * if the fragment's activity is alive, requests camera permission with tip and guide text. The
 * result is routed through PermissionCallbackWrapper to TakePhotoPermissionCallback. Both branches
 * report the click to the analytics auto-track helper.
 */
package app.webview;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.t3.passenger.webview.R;
import com.briletia.passenger.base.view.T3BottomSheetDialog;
import com.briletia.passenger.base.permission.PermissionType;

import app.permission.PermissionManager;
import app.permission.PermissionMarker;

@SuppressWarnings({"Convert2Lambda"})
public final class TakePhotoClickListener implements View.OnClickListener {

    public final FileChooserChromeClient chromeClient;
    public final T3BottomSheetDialog dialog;

    public TakePhotoClickListener(
            FileChooserChromeClient chromeClient,
            T3BottomSheetDialog dialog
    ) {
        this.chromeClient = chromeClient;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        WebViewFragment fragment = chromeClient.fragment;
        // A missing or finishing activity skips the request, so any pending file callbacks in
        // Tools are left as they are.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            PermissionMarker request = PermissionManager.createRequest(fragment.getActivity());
            PermissionType type = PermissionType.CAMERA;
            String permissionTip = fragment.getString(R.string.permission_web_camera);
            String permissionGuide = fragment.getString(R.string.permission_web_camera_guide);
            PermissionManager.PermissionRequest defaultRequest = (PermissionManager.PermissionRequest) request;
            defaultRequest.setTips(type, permissionTip, permissionGuide);
            // chromeClient.new creates the wrapper as an inner-class instance bound to this chrome
            // client.
            defaultRequest.request(type, chromeClient.new PermissionCallbackWrapper(new TakePhotoPermissionCallback(chromeClient)));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
