// Stand-in for the privinex chat SDK's ResultCallback (the SDK itself is not served); only the
// members the app calls.
package com.privinex.core.callback;

/**
 * Result of a chat server request: onSuccess with the value (e.g. the response text), or onError
 * with a code and message.
 */
public interface ResultCallback<T> {

    void onSuccess(T value);

    void onError(int code, String error);
}
