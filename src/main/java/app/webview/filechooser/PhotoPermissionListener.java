/*
 * Permission result handler for taking a photo for a web file input: on one outcome it starts the
 * photo flow through Tools, and otherwise it answers the pending file callbacks as a cancel would.
 */
package app.webview.filechooser;

import androidx.fragment.app.Fragment;

import com.t3.webview.utils.Tools;

import app.common.PermissionListener;

public final class PhotoPermissionListener implements PermissionListener {
    public final Fragment fragment;

    public PhotoPermissionListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermission(String[] emptyPermissions, String[] deniedPermissions, String[] strNoPrompt) {
        handlePermission(this.fragment, emptyPermissions, deniedPermissions, strNoPrompt);
    }

    void handlePermission(Fragment fragment, String[] emptyPermissions, String[] deniedPermissions, String[] strNoPrompt) {
        // Any entry in emptyPermissions starts the photo, while a zero-length array takes the
        // cancel path; deniedPermissions and strNoPrompt are not consulted.
        if (emptyPermissions.length > 0) {
            Tools.takePhoto(fragment);
        } else {
            // Denied: the page's pending file input is answered with nothing, as on a cancel.
            FileChooserCancelListener.INSTANCE.handleCancel(null);
        }
    }
}
