/*
 * Feeds each touch event to the manager's gesture detector and returns its result, so an event
 * counts as consumed only when the detector reports it handled.
 */
package app.chat.input.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {

    public final TipsViewManager manager;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return manager.gestureDetector.onTouchEvent(event);
    }

    public GestureTouchListener(TipsViewManager manager) {
        this.manager = manager;
    }
}
