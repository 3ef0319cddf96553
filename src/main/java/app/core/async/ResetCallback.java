/*
 * Clears CoreManager's initializing flag before refreshing, so the refresh runs as not
 * initializing.
 */
package app.core.async;

import android.webkit.ValueCallback;

import app.core.CoreManager;

public final class ResetCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(final Object value) {
        CoreManager.initializing = false;
        CoreManager.refresh();
    }
}
