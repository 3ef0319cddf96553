/*
 * ViewHolder whose itemView is the shimmer container, with the given item layout nested inside it.
 */
package app.ui.visibility.shimmer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.componentbusiness.R;

/**
 * @Description: 带特效的ViewHolder
 */
public class ShimmerViewHolder extends RecyclerView.ViewHolder {

    public ShimmerViewHolder(LayoutInflater inflater, ViewGroup parent, @LayoutRes int layoutResId) {
        super(inflater.inflate(R.layout.layout_shimmer, parent, false));
        ViewGroup realContainer = (ViewGroup) itemView;
        // Inflating against the container without attaching it yields the item's layout params.
        // The container then adopts those params, so the wrapper is sized like the item.
        View realView = inflater.inflate(layoutResId, realContainer, false);
        ViewGroup.LayoutParams lp = realView.getLayoutParams();
        if (lp != null) {
            realContainer.setLayoutParams(lp);
        }
        realContainer.addView(realView);
    }
}
