/*
 * Declares PageMarker, an empty interface with no methods to implement.
 */
package app.select.elderly.dest.task;

public interface PageMarker {
}
