package app.timeselect.wheel;

import com.briletia.aui.form.timeselectview.vheelview.WheelView;

/**
 * 当滚轮开始滚动以及结束滚动时触发的侦听器的接口声明文件。
 */
public interface OnWheelScrollListener {

    /**
     * 当滚轮视图开始滚动时调用回调
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 当滚轮视图完成滚动后调用回调。
     */
    void onScrollingFinished(WheelView wheel);

}
