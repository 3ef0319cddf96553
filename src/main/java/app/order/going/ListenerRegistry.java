/*
 * Static, instance-free entry point for registering route-recall callbacks.
 */
package app.order.going;

public final class ListenerRegistry {

    public static void register(RouteRecallHelper.RouteCallback listener) {
    }
}
