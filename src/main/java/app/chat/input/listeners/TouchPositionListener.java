/*
 * Records each touch's x coordinate, relative to the touched view, in menu.arrowOffset and returns
 * false so normal handling, including long-click detection, still runs.
 */
package app.chat.input.listeners;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class TouchPositionListener implements View.OnTouchListener {

    public final ChatPopupMenu menu;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouch(View v, MotionEvent event) {
        var menu = this.menu;
        menu.arrowOffset = event.getX();
        return false;
    }

    public TouchPositionListener(ChatPopupMenu menu) {
        this.menu = menu;
    }
}
