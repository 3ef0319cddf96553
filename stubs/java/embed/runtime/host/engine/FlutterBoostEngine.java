// Stand-in for the Flutter engine embedding as this app imports it (package embed.runtime: the
// FlutterInjector/FlutterEngine/FlutterEngineCache/DartExecutor/PlatformViewsController roles),
// which no public repository serves. Plain stand-in: no Flutter engine or Dart code runs here.
package embed.runtime.host.engine;

import android.content.Context;

import embed.runtime.host.engine.dart.DartExecutor;
import embed.runtime.plugin.platform.CashierPresenter;

/** A Flutter engine: its Dart executor and navigation channel. */
public class FlutterBoostEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel();

    public FlutterBoostEngine(Context context, Object flutterLoader, Object flutterJNI,
                              CashierPresenter platformViewsController, String[] dartVmArgs,
                              boolean automaticallyRegisterPlugins, boolean waitForRestorationData) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    /** Tells Flutter which route to open first. */
    public static class NavigationChannel {
        private String initialRoute;

        public void setInitialRoute(String route) {
            initialRoute = route;
        }
    }
}
