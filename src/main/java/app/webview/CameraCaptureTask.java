/*
 * Launches the camera after the camera and storage permission request finishes. When storage is
 * granted, onComplete inserts an empty JPEG row into the media store, named after the current
 * time. It stores that row's URI in the static AppCommonUtils.cameraImageUri, which is also the
 * capture intent's output target, and starts the capture with request code 5001. If storage is not
 * granted or the insert returns null, the shared URI becomes null and no camera is started.
 */
package app.webview;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import app.common.AppCommonUtils;
import app.permission.PermissionCallback;
import app.permission.PermissionManager;
import app.permission.PermissionNotifier;

import com.briletia.passenger.base.permission.PermissionType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CameraCaptureTask implements PermissionCallback {
    public final WebViewFragment presenter;

    public CameraCaptureTask(WebViewFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        if (presenter.getActivity() != null) {
            FragmentActivity activity = presenter.getActivity();
            boolean granted = PermissionManager.isPermissionGranted(PermissionType.SDCARD);
            Uri uri = null;
            if (granted) {
                // The one-element array only holds the insert result until it is copied into uri.
                Uri[] uris = {null};
                String externalStorageState = Environment.getExternalStorageState();
                // The display name is the capture time in yyyyMMdd_HHmmss form: 15 characters,
                // with an underscore between the date and the time.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                long currentTimeMillis = System.currentTimeMillis();
                String displayName = format.format(new Date(currentTimeMillis));
                ContentValues values = new ContentValues(3);
                values.put("_display_name", displayName);
                values.put("datetaken", Long.valueOf(currentTimeMillis));
                values.put("mime_type", "image/jpeg");
                // Mounted external storage gets the row in the external images table; any other
                // storage state falls back to the internal table.
                if (externalStorageState.equals("mounted")) {
                    uris[0] = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    uris[0] = activity.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
                }
                uri = uris[0];
            }
            // This assignment also runs when storage was not granted, which clears any URI left
            // over from an earlier capture.
            AppCommonUtils.cameraImageUri = uri;
            if (uri != null) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", AppCommonUtils.cameraImageUri);
                activity.startActivityForResult(intent, 5001);
            }
        }
    }

    @Override
    public void onGranted(PermissionType permissionType) {
        PermissionNotifier.notifyGranted(this, permissionType);
    }

    @Override
    public void onDenied(PermissionType permissionType) {
        PermissionNotifier.notifyDenied(this, permissionType);
    }
}
