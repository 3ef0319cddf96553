/*
 * Callable that sets up video playback. When InitParams.enabled is true, it invokes the runtime's
 * reflected init method with the shared context and installs a location provider on the component
 * bridge. It then chooses hardware acceleration, sets buffer sizes, copies player options into
 * PlayerSettings, initializes the player and writes cache settings to the stat sink. When enabled
 * is false, only the begin and end logs and the outer tracer calls run.
 */
package app.core.async;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.CoreManager;
import app.core.runtime.SdkRuntime;
import app.core.runtime.trace.InitTracer;
import app.stat.api.ComponentBridge;
import app.core.stat.StatSink;
import app.core.util.DebugLog;
import app.core.util.PlayerSettings;

public final class VideoSettingInitTask implements Callable<Object>
{
    public VideoSettingInitTask(BaseLoadTask baseLoadTask)
    {
    }

    @Override
    public final
    Object call() throws Exception {
        InitTracer.trace(318);
        boolean enabled = InitParams.enabled;
        boolean z = false;
        boolean hardwareSupported = true;
        if (enabled) {
            Context initContext = InitParams.context;
            SdkRuntime.getReflection().initMethod.invoke(null, new Object[]{initContext});
        }
        AtomicBoolean initFlag = CoreInitializer.initFlag;
        if (InitParams.enabled) {
            ComponentBridge component = CoreManager.component;
            if (component != null) {
                component.setCallback(new CoreInitializer.LocationProvider(InitParams.context));
            }
        }
        DebugLog.logInfo("InitUtil", "initVideoSetting begin");
        Context context = InitParams.context;
        if (InitParams.enabled) {
            InitTracer.trace(235);
            boolean needHardwareAccelerate = InitParams.forceHardware;
            // hardware decoding is only available when the core reports 1
            if (CoreInitializer.getVideoAc() == -1 || CoreInitializer.getVideoAc() != 1) {
                hardwareSupported = false;
            }
            // Acceleration is on only when the core supports it and it is forced. For example,
            // with getVideoAc() returning 1 and forceHardware false, the first branch logs and z
            // stays false. With forceHardware true, z becomes true.
            if (!needHardwareAccelerate && hardwareSupported) {
                DebugLog.logInfo("InitUtil", "UC Core not support Hardware accelerated.");
            } else {
                z = hardwareSupported;
            }
            SdkRuntime.getInstance().putBoolean("video_hardward_accelerate", z);
            // 1048576 (1024 × 1024) is set only when acceleration is on.
            if (z) {
                CoreManager.setBufferSize(1048576L);
            }
            // Preload size 262144 (256 × 1024) is set whether or not acceleration is on.
            CoreManager.setPreloadSize(262144L);
            if (CoreManager.isApolloEnabled()) {
                StatSink apolloSink = CoreManager.getStatSink();
                if (apolloSink != null) {
                    apolloSink.putString("sdk_apollo_forbid", "0");
                }
            }
            Map options = InitParams.options;
            // Without an options map, PlayerSettings keeps whatever it already holds, and the log
            // below shows those values.
            if (options != null) {
                Object playerRoot = options.get("ucPlayerRoot");
                if (playerRoot != null) {
                    PlayerSettings.getInstance().put("ucPlayerRoot", playerRoot.toString());
                }
                Object useUCPlayerObj = options.get("ucPlayer");
                // A missing ucPlayer option defaults to TRUE; ucPlayerRoot is written only when
                // present.
                if (useUCPlayerObj == null) {
                    useUCPlayerObj = Boolean.TRUE;
                }
                PlayerSettings.getInstance().put("ucPlayer", useUCPlayerObj);
            }
            StringBuilder sb = new StringBuilder("sUseUCPlayer:");
            sb.append(PlayerSettings.getInstance().get("ucPlayer"));
            sb.append(",ucPlayerSoDir:");
            sb.append(PlayerSettings.getInstance().getString("ucPlayerRoot"));
            DebugLog.logDebug("ucmedia.SDKFactory", sb.toString());
            CoreManager.initPlayer(context);
            // This cache string is written whenever a sink exists, whether or not isApolloEnabled
            // returned true.
            StatSink apolloSink = CoreManager.getStatSink();
            if (apolloSink != null) {
                apolloSink.putString("apollo_str", "ap_cache3=0&ap_cache=0&ap_cache_preload=0&ap_enable_preload2=0&ap_enable_cache2=0");
            }
            InitTracer.trace(236);
        }
        DebugLog.logInfo("InitUtil", "initVideoSetting end");
        InitTracer.trace(319);
        return null;
    }
}
