package app.ui.holder;

import android.view.View;

/**
 * Receives item-level events from a list row: a selection with its data object, or a click on a
 * child view.
 */
public interface ItemCallback {
    /**
     * 选中某项数据
     */
    void onItemSelected(Object data);

    /**
     * itemView下View的点击回调
     */
    void onViewClick(View v);

    /** Binds the row's views (a custom banner page's layout). */
    void bindView(View view);

    /** Shows the row's data object in the views bound by bindView. */
    void bindData(Object data);
}
