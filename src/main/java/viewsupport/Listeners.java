/*
 * Container for an empty nested marker interface that declares no methods.
 */
package viewsupport;

public interface Listeners {
    public interface Listener {

    }

}
