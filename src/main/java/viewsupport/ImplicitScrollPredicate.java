/*
 * Stateless predicate, shared through INSTANCE, that returns true when an accessibility node has
 * the implicit-scrolling flag set.
 */
package viewsupport;

import io.flutter.view.AccessibilityBridge;

import predicates.Predicate2;

/**
 * Determines if a {@link AccessibilityBridge.g_2} has implicit scrolling.
 */
public final class ImplicitScrollPredicate implements Predicate2 {

  public static final ImplicitScrollPredicate INSTANCE = new ImplicitScrollPredicate();

  @Override
  public final boolean test(Object input) {
    // The input must be a node, and any other object throws ClassCastException.
    return ((AccessibilityBridge.g_2) input).i(AccessibilityBridge.Flag.HAS_IMPLICIT_SCROLLING);
  }
}
