/*
 * Removes the given tips view from the top activity's decor view when its animation ends or is
 * cancelled; removing a view that is no longer attached does nothing.
 */
package app.chat.input.listeners;

import android.view.View;

public class TapDismissCallback implements TipsViewManager.AnimationCallback {
    public final TipsViewManager manager;
    public final View view;

    public TapDismissCallback(TipsViewManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        manager.removeView(view);
    }

    @Override
    public void onAnimationCancel() {
        manager.removeView(view);
    }
}
