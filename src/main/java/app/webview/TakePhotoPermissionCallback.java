/*
 * Permission callback for the camera path. Grant and denial are only relayed to
 * PermissionNotifier. On completion, the private static Tools.takePhoto method is invoked by
 * reflection with the fragment's web fragment.
 */
package app.webview;

import androidx.fragment.app.Fragment;

import com.t3.common.utils.LogType;
import com.t3.webview.utils.Tools;
import com.briletia.passenger.base.permission.PermissionType;

import app.permission.PermissionCallback;
import app.permission.PermissionNotifier;
import app.log.CommonUtilsKt;

import java.lang.reflect.Method;

@SuppressWarnings({"ConstantConditions"})
public final class TakePhotoPermissionCallback implements PermissionCallback {

    public final FileChooserChromeClient chromeClient;

    public TakePhotoPermissionCallback(FileChooserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void onGranted(PermissionType permissionType) {
        PermissionNotifier.notifyGranted(this, permissionType);
    }

    @Override
    public void onDenied(PermissionType permissionType) {
        PermissionNotifier.notifyDenied(this, permissionType);
    }

    @Override
    public final void onComplete() {
        try {
            Method declaredMethod = Tools.class.getDeclaredMethod("takePhoto", Fragment.class);
            declaredMethod.setAccessible(true);
            // Uses a null receiver because the method is static. A missing method or a failure
            // during the call is printed and logged as a warning instead of propagating.
            declaredMethod.invoke(null, chromeClient.fragment.webFragment);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtilsKt.logWithStackInfo("WebViewFragment", "takePhoto -> " + e.getMessage(), LogType.LEVEL_WARNING);
        }
    }
}
