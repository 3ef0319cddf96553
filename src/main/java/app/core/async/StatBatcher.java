/*
 * Batches setup statistics. Stats without a parameter map are recorded at once. Others queue in
 * pending, which is flushed on a "sdk_stp_exc" stat, in init mode 2 or when the debug flag is set.
 * A flush goes to the callback, or is recorded directly when there is none.
 */
package app.core.async;

import android.util.Pair;
import android.webkit.ValueCallback;

import app.stat.api.WaStat;
import app.core.util.DebugLog;
import app.setup.SetupErrorHandler;

import java.util.HashMap;
import java.util.LinkedList;

public final class StatBatcher implements ValueCallback {
    public LinkedList<Pair<String, HashMap<String, String>>> pending;
    public final ValueCallback callback;

    public StatBatcher(SdkSetupTask stp, ValueCallback cb) {
        callback = cb;
        pending = new LinkedList<Pair<String, HashMap<String, String>>>();
    }

    @Override
    public final void onReceiveValue(Object value) {
        StatRequest request = (SetupErrorHandler) value;
        if (request.statData.second == null) {
            WaStat.Facade.recordStat((String) request.statData.first);
            return;
        }

        // Queued before the flush check, so a stat that triggers a flush is sent with everything
        // queued earlier.
        pending.add(request.statData);

        CoreConfig cfg = SetupTask.cachedConfig;
        boolean processed = cfg != null;
        boolean sync = processed && cfg.initMode == 2;
        // With no cached config both flags are false, so pending is neither flushed nor cleared;
        // e.g. two such stats, then "sdk_stp_exc", flush all three.
        boolean async = processed && cfg.initMode != 2;
        // Pending stats are flushed only on a setup exception, in mode 2, or when the debug flag is set.
        if (!((String) request.statData.first).equals("sdk_stp_exc") && !(sync) && !DebugLog.INITIAL_FLAG) {
            if (async) {
                // In any other configured mode the pending stats are dropped.
                pending.clear();
            }
            return;
        }
        for (Pair<String, HashMap<String, String>> pair : pending) {
            if (!"sdk_7z".equals(pair.first) && !"sdk_vrf_detail".equals(pair.first)) {
                "sdk_vrf".equals(pair.first);
            }
            if (callback == null) {
                WaStat.Facade.recordPair(pair);
            } else {
                // One request object carries each pair in turn, so afterwards its statData holds
                // the last queued pair.
                request.statData = pair;
                callback.onReceiveValue(request);
            }
        }
        pending.clear();
    }
}
