/*
 * Runs when setup completes: it logs the callback, then finishes the received SetupResult unless
 * SetupTask's test flag is set.
 */
package app.core.async;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.utility.Utils;

import app.core.util.DebugLog;

public final class SetupCompleteCallback implements ValueCallback
{
    public SetupCompleteCallback(SetupController controller)
    {
    }

    @Override
    public final void onReceiveValue(Object value)
    {
        // The value must be a SetupResult, or the cast throws.
        ScheduledTask result = (SetupResult)value;
        int state = SetupController.state;
        DebugLog.logDebug("bw", "setup callback.");
        // While isTestUCM is set, the result is left unfinished.
        if (!Utils.isSet(SetupTask.isTestUCM)) {
            result.finish();
        }
    }
}
