package app.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * item触摸回调
 */
public interface ItemChildTouchListener<T> {
    /**
     * item被触摸时会回调
     *
     * @param position    索引position
     * @param view        被触摸的view
     * @param data        对应的数据
     * @param motionEvent motionEvent
     * @return 是否处理了该事件
     */
    public boolean onItemChildTouch(int position, View view, T data, MotionEvent motionEvent);

}
