/*
 * Declares SelectionMarker, an empty interface with no methods to implement.
 */
package address.destinput.animation;

public interface SelectionMarker {
}
