/*
 * Holder wrapping an image row; its constructor looks up the view with id iv through
 * ViewUtils2.findViewSafe.
 */
package app.enterprise.rule.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.passenger.module.entrance.R;

import app.util2.ViewUtils2;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageViewHolder(@NonNull View itemView) {
        super(itemView);

        ImageView iv = (ImageView) ViewUtils2.findViewSafe(itemView, R.id.iv);
    }
}
