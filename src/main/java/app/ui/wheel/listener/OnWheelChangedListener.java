package app.ui.wheel.listener;

import com.briletia.passenger.baselib.view.wheel.hh.WheelView;

/**
 * Interface for listener that will be called when the wheel changes.
 *
 */
public interface OnWheelChangedListener {

    /**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
