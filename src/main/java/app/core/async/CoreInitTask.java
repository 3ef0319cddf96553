/*
 * Setup step that creates the cookie sync manager for the context in params and records the setup,
 * load, init and switch steps. It then sets the core manager stage to 2, stores a default
 * CoreConfig and records a stat.
 */
package app.core.async;

import android.content.Context;
import android.webkit.CookieSyncManager;

import app.core.CoreManager;
import app.stat.api.WaStat;

public final class CoreInitTask extends SetupResult {
    public CoreInitTask() {
    }

    @Override
    public final void run() {

        // A RuntimeException here is swallowed so the remaining steps still run.
        try {
            CookieSyncManager.createInstance((Context) params.get("CONTEXT"));
        } catch (RuntimeException unused) {
        }
        markStep("setup");
        markStep("load");
        CoreManager.setStage(2);
        // SetupResultCallback treats a non-null config as a loaded core.
        config = new CoreConfig(getContext(), null, null, null, false, false, null, 2, false, 0);
        markStep("init");
        markStep("switch");
        WaStat.WaStatFacade.recordStat("swv_spv");
    }
}
