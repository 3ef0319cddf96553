/*
 * Runs when a setup operation completes. It logs, records stat "csc_ddstp" and tells the task to
 * proceed. The host passed in is ignored.
 */
package app.core.async;

import android.webkit.ValueCallback;

import app.stat.api.WaStat;
import app.core.util.DebugLog;

/**
 * 初始化操作完成.
 */
public final class SetupCallback implements ValueCallback {

    public SetupCallback(AddressFragmentHost host) {
    }

    @Override
    public final void onReceiveValue(final Object value) {
        // The value must be a SetupResult, or the cast throws.
        ScheduledTask task = (SetupResult) value;

        // 打点
        DebugLog.debug("ap", "setup callback.");
        WaStat.WaStatFacade.recordStat("csc_ddstp");
        task.proceed();
    }
}
