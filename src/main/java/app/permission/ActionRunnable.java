/*
 * A single action with no arguments and no result, run through execute().
 */
package app.permission;

public interface ActionRunnable {
    void execute();
}
