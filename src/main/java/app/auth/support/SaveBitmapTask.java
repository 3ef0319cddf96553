/*
 * Background job that writes a bitmap as a JPEG into a folder named after the app on external
 * storage, asks the media scanner to index it, then posts a success toast on the main thread.
 * SaveImageTarget hands it to a thread pool, and SaveSuccessToast shows the message.
 */
package app.auth.support;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.t3.passenger.webview.R;

import app.common.AppCommonUtils;
import app.util.CommonHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveBitmapTask implements Runnable
{

    public final Context context;
    public final Bitmap bitmap;

    public SaveBitmapTask(Context context, Bitmap bitmap)
    {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        Context context = this.context;
        Bitmap bitmap = this.bitmap;
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context
                .getResources().getString(R.string.app_name);
        File folder = new File(dirPath);
        // mkdir creates only the last folder level and its result is not checked; if the folder
        // cannot be made, opening the file below throws an IOException and no toast is shown.
        if (!folder.exists())
        {
            folder.mkdir();
        }
        String fileName = CommonHelper.appendTimestamp(new StringBuilder(), ".jpg");
        File file = new File(folder, fileName);

        try   //尝试从file句柄创建FileOutputStream
        {
            // The image is compressed as JPEG at quality 60 on a 0 to 100 scale.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            //这里是设置文件格式以及画质和图片 还可以选择格式为png
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Uri uri = Uri.fromFile(file);
            // The scan broadcast lets gallery apps list the new file.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
        // The success toast is posted only when the write completed without an IOException.
        if (AppCommonUtils.mainHandler == null)
        {
            // The shared main-thread handler is created on first use and reused afterwards.
            AppCommonUtils.mainHandler = new Handler(Looper.getMainLooper());
        }
        AppCommonUtils.mainHandler.post(new SaveSuccessToast(context));
    }
}
