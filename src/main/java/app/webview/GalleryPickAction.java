/*
 * Opens the system content picker for any image type once the permission flow completes. It uses
 * request code 5002 on the host activity, so the chosen image arrives in that activity's result
 * handling. Nothing happens when the fragment is no longer attached to an activity. Permission
 * grants and denials are forwarded to PermissionNotifier.
 */
package app.webview;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.permission.PermissionCallback;
import app.permission.PermissionNotifier;

import com.briletia.passenger.base.permission.PermissionType;

public final class GalleryPickAction implements PermissionCallback {
    public final WebViewFragment presenter;

    public GalleryPickAction(WebViewFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        if (presenter.getActivity() != null) {
            FragmentActivity activity = presenter.getActivity();
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            activity.startActivityForResult(intent, 5002);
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
