/*
 * When run, this request registers itself as CoreManager's pending load task. As a ValueCallback,
 * it hands each received value to reportStat.
 */
package app.core.async;

import android.util.Pair;
import android.webkit.ValueCallback;

import app.core.CoreManager;

public final class PendingLoadTask extends StatRequest<PendingLoadTask, PendingLoadTask> implements ValueCallback
{
    public PendingLoadTask()
    {
    }

    @Override
    public final void onReceiveValue(Object value)
    {
        // The value must be a Pair, or the cast throws ClassCastException.
        reportStat((Pair)value);
    }

    @Override
    public final void run()
    {
        CoreManager.pendingLoadTask = this;
    }
}
