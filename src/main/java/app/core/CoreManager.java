package app.core;

import android.content.Context;
import android.util.Pair;
import android.webkit.ValueCallback;

import java.util.HashMap;

import app.core.async.PendingLoadTask;
import app.stat.api.ComponentBridge;
import app.stat.api.StatPropertySink;

/**
 * State of the web core across its setup steps: the bridge to the loaded core, its type, version
 * and load settings, and the setup flags.
 */
public final class CoreManager {
    public static ComponentBridge supportAccountCross;
    public static ComponentBridge component;
    public static int loadType;
    public static ValueCallback<Pair<String, HashMap<String, String>>> loadCallback;
    public static PendingLoadTask pendingLoadTask;
    public static boolean flagReady;
    public static boolean flagLoaded;
    public static boolean initializing;
    /** Feature bits switched on for the loaded core. */
    public static long bitMask;

    private static int stage;
    private static int coreType;
    private static int coreVersion;
    private static long bufferSize;
    private static long preloadSize;
    /** The core's video player (Apollo); never on in this build. */
    private static boolean apolloEnabled;
    private static StatPropertySink statSink;
    private static final HashMap<String, String> loadPolicies = new HashMap<>();

    public static void setStage(int value) {
        stage = value;
    }

    public static void setCoreVersion(int version) {
        coreVersion = version;
    }

    public static boolean isCoreLoaded() {
        return flagLoaded;
    }

    public static int getCoreType() {
        return coreType;
    }

    public static void setBufferSize(long size) {
        bufferSize = size;
    }

    public static void setPreloadSize(long size) {
        preloadSize = size;
    }

    public static boolean isApolloEnabled() {
        return apolloEnabled;
    }

    public static StatPropertySink getStatSink() {
        return statSink;
    }

    public static void setLoadPolicy(String coreId, String policy) {
        loadPolicies.put(coreId, policy);
    }

    /** The core's own video player is not part of this build, so there is nothing to start. */
    public static void initPlayer(Context context) {
    }

    /** Clears the setup flags so the next setup starts over. */
    public static void refresh() {
        flagReady = false;
        flagLoaded = false;
        pendingLoadTask = null;
    }
}
