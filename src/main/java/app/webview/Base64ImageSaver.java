/*
 * Saves a Base64-encoded PNG into the device's shared images collection once the permission flow
 * completes, and reports success or failure to the web view. onComplete decodes the string to
 * bytes and then to a Bitmap, inserts a media store row with a name, a MIME type and a DCIM path,
 * opens an output stream on the new URI and writes the bitmap as PNG. An undecodable bitmap, a
 * null URI, a null stream and a thrown exception each lead to completeWithResult(false) on the
 * presenter's view, if one is still attached. Granted and denied callbacks are forwarded to
 * PermissionNotifier.
 */
package app.webview;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import f.j.init.AppContext;
import app.permission.PermissionCallback;
import app.permission.PermissionNotifier;
import app.util.CommonHelper;

import com.t3.passenger.webview.WebViewPresenter;
import com.briletia.passenger.base.mvp.BasePresenter;
import com.briletia.passenger.base.permission.PermissionType;

import java.io.OutputStream;

public final class Base64ImageSaver implements PermissionCallback {
    public final WebViewFragment presenter;
    public final String imageBase64;

    public Base64ImageSaver(WebViewFragment presenter, String imageBase64) {
        this.presenter = presenter;
        this.imageBase64 = imageBase64;
    }

    @Override
    public final void onComplete() {
        // An empty or null string returns without any callback, so the view gets no result at all
        // in that case.
        if (!TextUtils.isEmpty(imageBase64)) {
            String fileName = CommonHelper.concat(new StringBuilder(), ".png");
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, and nothing in
            // this method catches it.
            byte[] bytes = Base64.decode(imageBase64, Base64.DEFAULT);
            // A payload that does not decode to a bitmap is reported to the view as false.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                // The view is read again through getView at each report and skipped when null, so
                // a detached fragment receives no result.
                BasePresenter basePresenter = presenter.getPresenter();
                Context context = AppContext.getContext();
                ContentValues values = new ContentValues();
                values.put("_display_name", fileName);
                values.put("mime_type", "image/png");
                // The _data column holds the absolute external storage path, then a slash, the
                // DCIM directory name, another slash and the file name.
                values.put("_data",
                        CommonHelper.concat(new StringBuilder()
                        .append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/"),
                        Environment.DIRECTORY_DCIM, "/", fileName));
                // A null URI from the media store insert is reported to the view as false.
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try {
                        OutputStream stream = context.getContentResolver().openOutputStream(uri);
                        if (stream != null) {
                            // The bitmap is written as PNG, matching the name and MIME type.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            // The stream is closed only after compress returns; if compress or
                            // close throws, the catch block reports false.
                            stream.close();
                            if (basePresenter.getView() != null) {
                                ((WebViewFragment) basePresenter.getView()).completeWithResult(true);
                            }
                        } else if (basePresenter.getView() != null) {
                            ((WebViewFragment) basePresenter.getView()).completeWithResult(false);
                        }
                    } catch (Exception e) {
                        if (basePresenter.getView() != null) {
                            ((WebViewFragment) basePresenter.getView()).completeWithResult(false);
                        }
                        e.printStackTrace();
                    }
                } else if (basePresenter.getView() != null) {
                    ((WebViewFragment) basePresenter.getView()).completeWithResult(false);
                }
            } else {
                BasePresenter basePresenter = presenter.getPresenter();
                if (basePresenter.getView() != null) {
                    ((WebViewFragment) basePresenter.getView()).completeWithResult(false);
                }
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
