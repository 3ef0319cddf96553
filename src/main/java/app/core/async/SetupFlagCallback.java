/*
 * Callback that ignores its value and sets CoreManager's ready and loaded flags to true.
 */
package app.core.async;

import android.webkit.ValueCallback;

import app.core.CoreManager;

public final class SetupFlagCallback implements ValueCallback
{
    public SetupFlagCallback()
    {
    }

    @Override
    public final void onReceiveValue(Object value)
    {
        CoreManager.flagReady = true;
        CoreManager.flagLoaded = true;
    }
}
