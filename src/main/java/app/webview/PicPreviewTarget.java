/*
 * Glide target that loads an image at its original size and shows the resulting bitmap in the
 * preview activity's previewImage view.
 */
package app.webview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.t3.passenger.webview.PicPreviewActivity;

import image.scale.ImageSource;

import java.util.Objects;

public class PicPreviewTarget extends com.bumptech.glide.request.target.CustomTarget {

    public final PicPreviewActivity activity;

    public PicPreviewTarget(PicPreviewActivity activity) {
        // Integer.MIN_VALUE for both dimensions is Glide's Target.SIZE_ORIGINAL, which requests
        // the image at its own size.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.activity = activity;
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions"})
    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
        // The raw CustomTarget type makes resource an Object. The cast assumes the request loads a
        // Bitmap, and requireNonNull throws with its message if it is null.
        Bitmap bitmap = (Bitmap) resource;
        activity.previewImage.setImage(new ImageSource(Objects.requireNonNull(bitmap, "Bitmap must not be null"), false));
    }

    /**
     * Nothing to release, since the target keeps no reference to the bitmap.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
