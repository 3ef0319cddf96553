package viewsupport;

import io.flutter.view.AccessibilityBridge;

import predicates.Predicate2;

/**
 * Tests that an input {@link AccessibilityBridge.g_2} is the same object as a given {@link AccessibilityBridge.g_2}.
 */
public final class IdentityPredicate implements Predicate2 {

  public final AccessibilityBridge.g_2 target;

  public IdentityPredicate(AccessibilityBridge.g_2 node) {
    target = node;
  }

  @Override
  public final boolean test(Object input) {
    return (AccessibilityBridge.g_2) input == target;
  }
}
