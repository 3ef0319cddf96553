/*
 * On any value, hands the owning setup task to its "be_del_fi" callback and ignores the value
 * itself.
 */
package app.core.async;

import android.webkit.ValueCallback;

import app.setup.SetupErrorHandler;

public final class DeleteFileCallback implements ValueCallback {
    public final SdkSetupTask owner;

    public DeleteFileCallback(SdkSetupTask setupTask) {
        owner = setupTask;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // Looked up on each call; if none is registered, nothing happens.
        ValueCallback<SetupErrorHandler> callback = owner.getCallback("be_del_fi");
        if (callback != null) {
            callback.onReceiveValue(owner);
        }
    }
}
