/*
 * Runnable posted after a window hides: if no tracked view's window is still visible while the
 * shared state is 1, it flushes stats and sets the state to 0.
 */
package app.webview.bridge2;

import app.webview.core.ViewManagerBase;
import app.stat.api.ViewHolder;
import app.stat.api.WaStat;

public final class ViewVisibilityChecker implements Runnable {
    public ViewVisibilityChecker(ViewStateListener holder) {
    }

    @Override
    public final void run() {

        boolean isVisible = false;
        for (ViewHolder holder : ViewManagerBase.views) {
            // 0 is View.VISIBLE; one visible window is enough to end the scan.
            if (holder.getView().getWindowVisibility() == 0) {
                isVisible = true;
                break;
            }
        }
        if (!isVisible && ViewManagerBase.visibilityState == 1) {
            WaStat.WaStatFacade.flush();
            ViewManagerBase.visibilityState = 0;
        }
    }
}
