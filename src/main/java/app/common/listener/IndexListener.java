/*
 * Deprecated interface with the same onIndexChanged(int) shape as IndexCallback.
 */
package app.common.listener;

@Deprecated
public interface IndexListener {
    void onIndexChanged(int index);
}
