/*
 * Declares a suspension tag and a flag for whether to show it.
 */
package suspension.api;

public interface Suspensible {
    String getSuspensionTag();

    boolean isShowSuspension();
}
