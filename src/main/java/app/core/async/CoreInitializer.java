/*
 * Fetches the core version and initializes the core at most once per process. The initialized flag
 * is checked and set while its monitor is held. The bridge from the first successful call is
 * cached in CoreManager.supportAccountCross and returned to every later caller, and the shared
 * StatHolder is built from that bridge when none exists yet.
 */
package app.core.async;

import android.content.Context;
import android.location.LocationManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.api.CallbackSink;
import app.core.CoreManager;
import app.core.StatHolder;
import app.core.sdk.SdkRuntime;
import app.core.sdk.trace.InitTracer;
import app.stat.api.ComponentBridge;
import app.core.util.PlayerSettings;

/**
 * core init related methods .
 */
public final class CoreInitializer {
    public static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void loadCoreVersion() {
        // The version lookup is timed, and the elapsed milliseconds are recorded under trace id
        // 308.
        long start = System.currentTimeMillis();
        CoreManager.setCoreVersion(SdkRuntime.getInstance().versionGetter.invoke(null, null).intValue());
        InitTracer.record(308, System.currentTimeMillis() - start);
    }

    public static int getVideoAc() {
        final Integer videoAc = (Integer) PlayerSettings.getInstance().getValue("VIDEO_AC");
        // A missing VIDEO_AC setting yields -1.
        return videoAc != null ? videoAc : -1;
    }

    /**
     * 初始化内核.
     *
     * @return access core.
     */
    public static ComponentBridge initCore(final Context context) {
        // Holding the flag's monitor makes the check and the set one step, so concurrent callers
        // invoke the core once and the rest see true.
        synchronized (initialized) {
            if (initialized.get()) {
                return CoreManager.supportAccountCross;
            }
            InitTracer.mark(231);
            boolean enabled = InitParams.enabled;
            // Passes the context, InitParams.enabled and false as the call's arguments.
            ComponentBridge bridge = CoreManager.supportAccountCross = SdkRuntime.getInstance().invoker
                    .invoke(null, new Object[]{context, enabled, Boolean.FALSE});
            if (null == StatHolder.instance) {
                StatHolder.instance = new StatHolder(bridge);
            }
            InitTracer.mark(232);
            // Set only after the invoke returns. If it throws, the flag stays false and a later
            // call tries again.
            initialized.set(true);
        }
        return CoreManager.supportAccountCross;
    }

    public final static class LocationProvider implements CallbackSink {
        public LocationProvider(Context context) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }

}
