package app.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * List adapter whose rows are inflated from one layout into {@link ItemHolder}s. Subclasses bind a
 * row in {@link #onBindViewHolder(ItemHolder, int)} (or override the RecyclerView one) and may
 * build special rows in {@link #createItemHolder(ViewGroup, int)}. Item clicks are reported by the
 * subclasses through {@link #itemClickListener}.
 */
public class CommonListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public int layoutId;
    public List<T> items;
    public OnItemClickListener itemClickListener;

    public CommonListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /** Inflates {@link #layoutId} into a new holder. */
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ItemHolder(parent, view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ItemHolder) holder, position);
    }

    /** Binds one row; does nothing unless overridden. */
    public void onBindViewHolder(ItemHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Told which row was clicked: its view, its data and its position. */
    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }

    /** Holder of one row; child views are looked up once and cached by id. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ViewGroup parent;
        public final View rootView;
        public final int viewType;
        private final SparseArray<View> views = new SparseArray<>();

        public ItemHolder(ViewGroup parent, View view, int viewType) {
            super(view);
            this.parent = parent;
            this.rootView = view;
            this.viewType = viewType;
        }

        public View findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public void setText(int id, CharSequence text) {
            ((TextView) findView(id)).setText(text);
        }

        public void setTextColor3(int id, int color) {
            ((TextView) findView(id)).setTextColor(color);
        }

        public void setImage(int id, int resId) {
            ((ImageView) findView(id)).setImageResource(resId);
        }

        public void setBackgroundRes(int id, int resId) {
            findView(id).setBackgroundResource(resId);
        }
    }
}
