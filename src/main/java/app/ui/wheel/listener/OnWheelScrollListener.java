package app.ui.wheel.listener;

import com.briletia.passenger.baselib.view.wheel.hh.WheelView;

/**
 * Brackets a scroll gesture with a start and a finish callback, so a listener can defer work until
 * the wheel settles.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
