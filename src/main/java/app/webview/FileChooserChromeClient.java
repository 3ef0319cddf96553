/*
 * Web chrome client that, after the base client shows its file chooser, reads the bottom sheet
 * from a private static field of Tools by reflection. It then rebinds the sheet's album and
 * take-photo buttons to listeners that ask for storage or camera permission first. Geolocation
 * prompts are granted to the page at once, while location and GPS permissions are requested with
 * no callback. PermissionCallbackWrapper, used by those listeners, forwards each permission
 * outcome and then answers any pending file-path callbacks in Tools with null and clears them.
 */
package app.webview;

import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.t3.passenger.webview.R;
import com.briletia.passenger.base.view.T3BottomSheetDialog;
import com.t3.webview.client.FragmentWebChromeClient;
import com.t3.webview.utils.Tools;
import com.briletia.passenger.base.permission.PermissionType;

import app.permission.PermissionCallback;
import app.permission.PermissionManager;

import java.lang.reflect.Field;
import java.util.Arrays;

@SuppressWarnings({"Convert2Lambda", "Anonymous2MethodRef"})
public class FileChooserChromeClient extends FragmentWebChromeClient {

    public final WebViewFragment fragment;

    public FileChooserChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    public final void bindDialogButtons() {
        /* 反射拿到 BottomSheetDialog 对象，然后设置按钮的点击事件 */
        try {
            // Read with a null receiver since the field is static. A missing field or a value of
            // another type throws and is caught below, so the buttons keep whatever listeners they
            // had.
            Field field = Tools.class.getDeclaredField("mBottomSheetDialog");
            field.setAccessible(true);
            T3BottomSheetDialog dialog = (T3BottomSheetDialog) field.get(null);
            // No sheet means there is nothing to bind.
            if (dialog == null) {
                return;
            }

            View albumButton = dialog.findViewById(R.id.dialog_from_album_button);
            if (albumButton != null) {
                albumButton.setOnClickListener(new AlbumClickListener(this, dialog));
            }
            View takePhotoButton = dialog.findViewById(R.id.dialog_take_photo_button);
            if (takePhotoButton != null) {
                takePhotoButton.setOnClickListener(new TakePhotoClickListener(this, dialog));
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants geolocation to the origin without retaining the choice. It then asks for location
        // and GPS permissions with a null callback, so that outcome does not affect the page's
        // grant.
        callback.invoke(origin, true, false);
        ((PermissionManager.PermissionRequest) PermissionManager.createRequest(fragment.getActivity())).requestPermissions(Arrays.asList(PermissionType.LOCATION, PermissionType.GPS), null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        boolean flag = super.onShowFileChooser(webView, filePathCallback, fileChooserParams);

        bindDialogButtons();

        return flag;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        super.openFileChooser(uploadMsg, acceptType, capture);

        bindDialogButtons();
    }

    public class PermissionCallbackWrapper implements PermissionCallback {

        public final PermissionCallback delegate;

        public PermissionCallbackWrapper(@NonNull PermissionCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onGranted(PermissionType permissionType) {
            delegate.onGranted(permissionType);
            // Each pending chooser callback receives null and is cleared right after, so it is
            // answered only once. Both static callback fields in Tools are handled.
            if (Tools.mFilePathCallback != null) {
                Tools.mFilePathCallback.onReceiveValue(null);
                Tools.mFilePathCallback = null;
            }
            if (Tools.nFilePathCallback != null) {
                Tools.nFilePathCallback.onReceiveValue(null);
                Tools.nFilePathCallback = null;
            }
        }

        @Override
        public void onDenied(PermissionType permissionType) {
            // Denial is answered the same way, so the page gets a null selection in either case.
            delegate.onDenied(permissionType);
            if (Tools.mFilePathCallback != null) {
                Tools.mFilePathCallback.onReceiveValue(null);
                Tools.mFilePathCallback = null;
            }
            if (Tools.nFilePathCallback != null) {
                Tools.nFilePathCallback.onReceiveValue(null);
                Tools.nFilePathCallback = null;
            }
        }

        @Override
        public void onComplete() {
            // Only forwards; the file callbacks are left untouched here.
            delegate.onComplete();
        }
    }
}
