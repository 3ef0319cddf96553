/*
 * Click handler that dismisses a bottom sheet and, if the fragment's activity is still alive,
 * requests storage permission with tip and guide text. The result is passed straight to a
 * GalleryPickAction for the fragment. The click is reported to the analytics auto-track helper in
 * every case.
 */
package app.webview;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.t3.passenger.webview.R;
import com.briletia.passenger.base.permission.PermissionType;
import com.briletia.passenger.base.view.T3BottomSheetDialog;

import app.permission.PermissionManager;
import app.permission.PermissionMarker;

public final class SdcardPermissionClickListener implements View.OnClickListener {

    public final WebViewFragment fragment;
    public final T3BottomSheetDialog dialog;

    public SdcardPermissionClickListener(
            WebViewFragment fragment,
            T3BottomSheetDialog dialog
    ) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            PermissionMarker request = PermissionManager.createRequest(fragment.getActivity());
            PermissionType type = PermissionType.SDCARD;
            String permissionTip = fragment.getString(R.string.permission_web_sdcard);
            String permissionGuide = fragment.getString(R.string.permission_web_sdcard_guide);
            PermissionManager.PermissionRequest defaultRequest = (PermissionManager.PermissionRequest) request;
            defaultRequest.setTips(type, permissionTip, permissionGuide);
            // No PermissionCallbackWrapper is used here, unlike the album button listener, so
            // pending file-path callbacks in Tools are not answered by this path.
            defaultRequest.request(type, new GalleryPickAction(fragment));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
