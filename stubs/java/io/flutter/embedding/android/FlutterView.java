// Stand-in for the Flutter embedding (io.flutter.embedding.android), which no public Maven
// repository this build reaches serves. Plain stand-in: an empty view; no Flutter UI is rendered.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }
}
