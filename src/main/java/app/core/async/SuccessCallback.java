/*
 * Logs a successful setup result and records stat "csc_ddsp". It does nothing else, and the host
 * passed in is ignored.
 */
package app.core.async;

import android.webkit.ValueCallback;

import app.stat.api.WaStat;
import app.core.util.DebugLog;

/**
 * 初始化成功.
 */
public final class SuccessCallback implements ValueCallback {

    public SuccessCallback(AddressFragmentHost host) {
    }

    @Override
    public final void onReceiveValue(final Object value) {
        DebugLog.debug("ap", "success " + ((SetupResult) value));

        // 打点
        WaStat.WaStatFacade.recordStat("csc_ddsp");
    }
}
