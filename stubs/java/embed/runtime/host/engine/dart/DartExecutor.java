// Stand-in for the Flutter engine embedding as this app imports it (package embed.runtime: the
// FlutterInjector/FlutterEngine/FlutterEngineCache/DartExecutor/PlatformViewsController roles),
// which no public repository serves. Plain stand-in: no Flutter engine or Dart code runs here.
package embed.runtime.host.engine.dart;

/** Runs a Dart entrypoint once per engine; here it only records that it was started. */
public class DartExecutor {
    private boolean executingDart;

    public boolean isExecutingDart() {
        return executingDart;
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        executingDart = true;
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
