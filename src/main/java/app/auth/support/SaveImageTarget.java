/*
 * Glide target that receives a loaded image and hands it to a pooled background thread for saving
 * via SaveBitmapTask; if handing it over throws, a save-failed toast is shown instead.
 */
package app.auth.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.t3.passenger.webview.R;

import app.threading.ThreadPools;
import app.util2.ToastUtils;

public class SaveImageTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final Context context;

    public SaveImageTarget(Context c) {
        // Integer.MIN_VALUE for both sizes is Glide's SIZE_ORIGINAL, so the image arrives at its
        // full source size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.context = c;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
        // The cast requires the load to have been requested as a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        try {
            ThreadPools.getInstance().getCachedExecutor().execute(
                    new SaveBitmapTask(context, bitmap)
            );
        } catch (Exception e) {
            ToastUtils.showShortToast(R.string.save_failed_please_try_again);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
