package viewsupport;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import io.flutter.embedding.android.FlutterView$a;
import io.flutter.view.AccessibilityBridge;

/**
 * Handles touch exploration state changes for an {@link AccessibilityBridge}.
 */
public class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
  public final AccessibilityManager manager;
  public final AccessibilityBridge bridge;

  public TouchExplorationListener(
          AccessibilityBridge bridge, AccessibilityManager manager) {
    this.bridge = bridge;
    this.manager = manager;
  }

  /**
   * Updates the accessible navigation feature, clears the hovered node when touch exploration
   * is turned off and reports the new state.
   */
  @Override
  public void onTouchExplorationStateChanged(boolean enabled) {
    if(bridge.u) {
      return;
    }

    if (enabled) {
      bridge.m |= AccessibilityBridge.AccessibilityFeature.ACCESSIBLE_NAVIGATION.value;
    } else {
      final AccessibilityBridge.g_2 oldFocus = bridge.p;
      if (oldFocus != null) {
        bridge.f(oldFocus.b, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
        bridge.p = null;
      }

      bridge.m &= ~AccessibilityBridge.AccessibilityFeature.ACCESSIBLE_NAVIGATION.value;
    }
    bridge.c.b.setAccessibilityFeatures(bridge.m);

    if (bridge.t != null) {
      ((FlutterView$a) bridge.t).this$0.f(manager.isEnabled(), enabled);
    }
  }
}
