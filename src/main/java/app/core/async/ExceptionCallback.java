/*
 * Handles a failed setup. It logs the SetupResult, records stat "csc_ddep", and asks AppUtils to
 * recover using the owner's application context.
 */
package app.core.async;

import android.webkit.ValueCallback;

import app.stat.api.WaStat;
import app.core.util.AppUtils;
import app.core.util.DebugLog;

/**
 * 初始化操作异常.
 */
public final class ExceptionCallback implements ValueCallback {
    public final AddressFragmentHost owner;

    public ExceptionCallback(AddressFragmentHost host) {
        this.owner = host;
    }

    @Override
    public final void onReceiveValue(final Object value) {
        DebugLog.debug("ap", "exception " + ((SetupResult) value));
        WaStat.WaStatFacade.recordStat("csc_ddep");
        // A failed recovery is only printed, so the callback itself never throws.
        try {
            AppUtils.recover(owner.getContext().getApplicationContext());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
