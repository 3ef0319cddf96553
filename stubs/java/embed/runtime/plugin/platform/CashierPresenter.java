// Stand-in for the Flutter engine embedding as this app imports it (package embed.runtime: the
// FlutterInjector/FlutterEngine/FlutterEngineCache/DartExecutor/PlatformViewsController roles),
// which no public repository serves. Plain stand-in: no Flutter engine or Dart code runs here.
package embed.runtime.plugin.platform;

/** Controller of platform views inside Flutter pages; none are hosted here. */
public class CashierPresenter {
}
