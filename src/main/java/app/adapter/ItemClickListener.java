package app.adapter;

import android.view.View;

/**
 * item点击回调
 */
public interface ItemClickListener<T> {
    /**
     * item被点击时会回调
     *
     * @param position  索引position
     * @param view      被点击的view
     * @param data      对应的数据
     */
    public void onItemClick(int position, View view, T data);

}
