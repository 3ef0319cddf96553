// Stand-in for the Flutter engine embedding as this app imports it (package embed.runtime: the
// FlutterInjector/FlutterEngine/FlutterEngineCache/DartExecutor/PlatformViewsController roles),
// which no public repository serves. Plain stand-in: no Flutter engine or Dart code runs here.
package embed.runtime;

/** Process-wide holder of the Flutter loader. */
public final class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private final Loader loader = new Loader();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public Loader getLoader() {
        return loader;
    }

    /** Finds the app's Flutter assets. */
    public static final class Loader {
        private final AppInfo appInfo = new AppInfo();

        public AppInfo getAppInfo() {
            return appInfo;
        }
    }

    /** Where the Dart bundle lies: the default flutter_assets folder. */
    public static final class AppInfo {
        public String bundlePath = "flutter_assets";
    }
}
