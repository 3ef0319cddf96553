/*
 * Watches setup task results: an exception result is rethrown, and a check result for the
 * old-kernel step with code 2 triggers the step's prepare().
 */
package app.core.async;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.UCSetupException;
import com.uc.webview.export.internal.setup.ae;

import app.core.util.DebugLog;

public final class SetupTaskObserver implements ValueCallback<Object> {

    public final ThickSetupTask.CheckStep callback;

    public SetupTaskObserver(ThickSetupTask.CheckStep cb) {
        callback = cb;
    }

    @Override
    public final void onReceiveValue(Object result) {
        DebugLog.log("ThickSetupTask", "task observer : " + result);
        if (result instanceof UCSetupException) {
            // Reads the shared setup state; the value itself is not used.
            Object unused = SetupGlobals.value;
            // Throwing here passes the failure up to the code that delivered the result.
            throw (UCSetupException) result;
        } else if (result instanceof ae.c_2) {
            ae.c_2 cbresult = (ae.c_2) result;
            // Both conditions must hold; other codes, other steps and other result types are
            // ignored.
            if (cbresult.c == 2 && ae.b_2.CHECK_OLD_KERNEL.equals(cbresult.a)) {
                callback.prepare();
            }
        }
    }
}
