package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

import app.adapter.holder.BaseListAdapter;
import app.adapter.holder.SimpleViewHolder;

/**
 * List adapter whose rows are filled by convert, one call per bound item.
 */
public abstract class ListAdapter2<DATA> extends BaseListAdapter<DATA> {

    public LayoutInflater mInflater;

    public Context mContext;

    public ListAdapter2(Context context, List<DATA> data, int layoutId) {
        super(context, data, layoutId);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public ListAdapter2(Context context, List<DATA> data, ViewTypeProvider<DATA> typeProvider) {
        super(context, data, typeProvider);
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public void bindViewHolder(SimpleViewHolder holder, int position, int viewType, DATA item) {
        convert(holder, position, viewType, item);
    }

    public abstract void convert(SimpleViewHolder holder, int position, int viewType, DATA item);

    /**
     * Replaces all rows with the given list (none for null).
     */
    public void replaceData(List<DATA> data) {
        getItems().clear();
        if (data != null) {
            getItems().addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the given rows after the current ones (none for null).
     */
    public void appendData(List<DATA> data) {
        if (data != null) {
            getItems().addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the row at the given position of the data list.
     */
    public void removeItem(int position) {
        getItems().remove(position);
        notifyDataSetChanged();
    }
}
