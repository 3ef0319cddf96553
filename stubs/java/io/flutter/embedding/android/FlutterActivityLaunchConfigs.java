// Stand-in for the Flutter embedding (io.flutter.embedding.android), which no public Maven
// repository this build reaches serves. Plain stand-in: only the launch constants the app reads.
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque, transparent
    }
}
