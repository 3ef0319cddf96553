// Stand-in for the Flutter engine embedding as this app imports it (package embed.runtime: the
// FlutterInjector/FlutterEngine/FlutterEngineCache/DartExecutor/PlatformViewsController roles),
// which no public repository serves. Plain stand-in: no Flutter engine or Dart code runs here.
package embed.runtime.host.engine;

import java.util.HashMap;
import java.util.Map;

/** Engines kept by id so that pages can share one. */
public class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();
    private final Map<String, FlutterBoostEngine> engines = new HashMap<>();

    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public FlutterBoostEngine get(String engineId) {
        return engines.get(engineId);
    }

    public void put(String engineId, FlutterBoostEngine engine) {
        if (engine != null) {
            engines.put(engineId, engine);
        } else {
            engines.remove(engineId);
        }
    }
}
