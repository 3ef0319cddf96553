/*
 * Shared cancel listener for the web file chooser dialog that logs the cancel and answers each
 * pending file-path callback kept in Tools with null.
 */
package app.webview.filechooser;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.t3.webview.utils.Tools;

import app.log.CommonUtilsKt;

public final class FileChooserCancelListener implements DialogInterface.OnCancelListener {
    public static final FileChooserCancelListener INSTANCE = new FileChooserCancelListener();

    @Override
    public final void onCancel(DialogInterface it) {
        handleCancel(it);
    }

    /**
     * The dialog argument is never read, so null is accepted, as PhotoPermissionListener passes
     * it.
     */
    void handleCancel(DialogInterface it) {
        CommonUtilsKt.logDefault("WebTools", "setOnCancelListener");
        ValueCallback mFilePathCallback = Tools.mFilePathCallback;
        if (mFilePathCallback != null) {
            // Null tells the page that no file was chosen; the field is cleared next so the same
            // callback is not answered twice.
            mFilePathCallback.onReceiveValue(null);
            Tools.mFilePathCallback = null;
        }
        // The second callback is handled the same way, independently of the first.
        ValueCallback<Uri> nFilePathCallback = Tools.nFilePathCallback;
        if (nFilePathCallback != null) {
            nFilePathCallback.onReceiveValue(null);
            Tools.nFilePathCallback = null;
        }
    }
}
