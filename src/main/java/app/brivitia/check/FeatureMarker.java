/*
 * Declares an empty marker interface with no members.
 */
package app.brivitia.check;

public interface FeatureMarker {
}
