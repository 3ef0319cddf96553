/*
 * Tracks window visibility for the views kept in ViewManagerBase's shared static list, using a
 * visibilityState shared with ViewVisibilityChecker. A visible window sets the state to 1; a
 * hidden one, while the state is 1, posts a visibility check on the shared handler.
 */
package app.webview.bridge2;

import android.view.View;

import app.webview.core.ViewManagerBase;
import app.stat.api.ViewHolder;
import app.stat.api.WaStat;

public final class ViewStateListener extends ViewManagerBase {

    /**
     * One reused instance, so removeCallbacks can find and drop a check that is still pending.
     */
    public Runnable visibilityCheck;

    public ViewStateListener() {
        this.visibilityCheck = new ViewVisibilityChecker(this);
    }

    @Override
    public final void onWindowVisibilityChanged(ViewHolder viewHolder, int visibility) {
        // Becoming visible marks the shared state as 1 and schedules nothing.
        if (visibility == View.VISIBLE) {
            if (ViewManagerBase.visibilityState != 1) {
                ViewManagerBase.visibilityState = 1;
                return;
            }
            return;
        }
        // Removing before posting keeps at most one pending check from this listener, however many
        // hide events arrive.
        if (ViewManagerBase.visibilityState == 1) {
            ViewManagerBase.handler.removeCallbacks(this.visibilityCheck);
            ViewManagerBase.handler.post(this.visibilityCheck);
        }
    }

    @Override
    public final void removeView(ViewHolder viewHolder) {
        ViewManagerBase.views.remove(viewHolder);
        // Once the last holder is removed, the stat facade is enabled again.
        if (ViewManagerBase.views.isEmpty()) {
            WaStat.WaStatFacade.setEnabled(true);
        }
    }
}
