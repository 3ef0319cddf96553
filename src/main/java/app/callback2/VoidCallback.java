/*
 * Callback with no arguments and no result, invoked through call().
 */
package app.callback2;

public interface VoidCallback {
    void call();
}
