/*
 * Reports a payment outcome as a status code and a display message.
 */
package pay.callback;

public interface PayCallback {
    void onResult(int status, String message);
}
