/*
 * Creates a shared instance lazily on the first getInstance call and returns that same instance
 * afterwards.
 */
package app.core.instance;

public class InstanceHolder {

    public static InstanceHolder instance;

    public static InstanceHolder getInstance() {
        if (instance == null) {
            instance = new InstanceHolder();
        }
        return instance;
    }

}
