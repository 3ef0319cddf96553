/*
 * Callback that receives an int index through onIndexChanged.
 */
package app.common.listener;

public interface IndexCallback {
    void onIndexChanged(int index);
}
