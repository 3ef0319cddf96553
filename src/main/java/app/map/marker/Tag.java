/*
 * Declares an empty interface with no members.
 */
package app.map.marker;

public interface Tag {
}
