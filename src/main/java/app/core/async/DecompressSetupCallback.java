/*
 * Routes a decompress setup result to the task's "setup" callback, or, when none exists, runs its
 * proceed() unless k_2.p is true for SetupTask.cachedConfig.
 */
package app.core.async;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.k_2;

import app.core.util.DebugLog;

//ValueCallback for decompress setUp
public final class DecompressSetupCallback implements ValueCallback {
    public final ValueCallback<SetupResult> setupCallback;
    public final DecompressSetupTask task;

    public DecompressSetupCallback(DecompressSetupTask decompressSetupTask) {
        task = decompressSetupTask;
        // Looked up once here, so a "setup" callback registered after construction is never used.
        setupCallback = task.getCallback("setup");
    }

    @Override
    public final void onReceiveValue(Object result) {
        SetupResult ret = (SetupResult) result;
        DebugLog.log("DecompressSetupTask", "setup callback.");
        if (setupCallback != null) {
            setupCallback.onReceiveValue(ret);
        } else if (!k_2.p(SetupTask.cachedConfig)) {
            ret.proceed();
        }
    }
}
