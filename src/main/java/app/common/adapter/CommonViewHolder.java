/*
 * Wraps a RecyclerView item view and caches its child views by id in a SparseArray, so repeated
 * lookups skip findViewById. The create factory inflates the given layout against parent without
 * attaching it, then builds a holder that tags the item view with itself. The setter helpers all
 * resolve views through findView and return the holder, so calls can be chained.
 */
package app.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {

    public SparseArray<View> views;

    public View itemView;

    /**
     * Unlike the constructor that takes a position, this one does not tag the item view with the
     * holder.
     */
    public CommonViewHolder(Context context, View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArray<>();
    }


    // Always inflates a new item view; convertView is not reused.
    public static CommonViewHolder create(Context context, View convertView, ViewGroup parent, int itemLayoutId, int position) {
        View itemView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        CommonViewHolder holder = new CommonViewHolder(context, itemView, position);
        return holder;
    }

    /**
     * Tags the item view with this holder so the holder can be recovered later from the view
     * itself.
     */
    public CommonViewHolder(Context context, View itemView, int position) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArray<>();
        this.itemView.setTag(this);
    }

    /**
     * The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
     * caller's assignment. A null lookup is stored too, but get then returns null, so a missing id
     * is searched again on every call.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setText3(int viewId, String text) {
        // T is inferred as TextView here, so a view of another type at viewId throws
        // ClassCastException.
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        // Hidden views use GONE, so they give up their layout space instead of leaving a gap.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
