/*
 * Base ViewHolder that saves the inflated item view so subclasses can find their own views and run
 * their logic.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerView 等ViewHolder子类继承此类，子类自行解析View并处理业务逻辑
 */
public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {
    public View rootView;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
        // rootView is the same object as itemView, kept as a plain field that subclasses can use
        // directly.
        rootView = itemView;
    }
}
