/*
 * Main-thread runnable that shows a short toast saying the image was saved, made from the
 * save_success text followed by the app name as the album folder.
 */
package app.auth.support;

import android.content.Context;

import com.t3.passenger.webview.R;

import app.util2.ToastUtils;

public final class SaveSuccessToast implements Runnable
{

    public final Context context;

    public SaveSuccessToast(Context context)
    {
        this.context = context;
    }

    @Override
    public final void run()
    {
        Context context = this.context;
        ToastUtils.showShortText(context.getResources().getString(R.string.save_success) + "," + "保存在相册 " + context
                .getResources().getString(R.string.app_name));

    }
}
