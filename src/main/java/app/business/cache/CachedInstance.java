/*
 * Final holder class with a volatile static field, so writes show across threads.
 */
package app.business.cache;

public final class CachedInstance {

    public static volatile CachedInstance instance;
}
