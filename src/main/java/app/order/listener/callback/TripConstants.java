/*
 * Final class with no members, declared as an empty holder type.
 */
package app.order.listener.callback;

public final class TripConstants {
}
