package app.adapter;

import android.view.View;

/**
 * item长按回调
 */
public interface ItemLongClickListener<T> {
    /**
     * item被长按时会回调
     *
     * @param position  索引position
     * @param view      被点击的view
     * @param data      对应的数据
     * @return  是否处理了长按事件
     */
    public boolean onItemLongClick(int position, View view, T data);

}
