package app.order.cache;

/**
 * Marker interface with no members.
 */
public interface Marker2  {
}
