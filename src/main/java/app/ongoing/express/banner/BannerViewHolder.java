/*
 * Base holder for banner items: subclasses supply a layout and fill the inflated, unattached
 * itemView in bindData.
 */
package app.ongoing.express.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class BannerViewHolder {

    public View itemView;

    public BannerViewHolder(@NonNull Context context, @NonNull ViewGroup parent) {
        // getLayoutId is called here, before subclass fields are assigned, so implementations must
        // return a constant.
        itemView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void bindData(@NonNull Object data);
}
