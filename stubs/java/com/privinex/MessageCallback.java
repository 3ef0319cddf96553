// Stand-in for the privinex chat SDK's MessageCallback (the SDK itself is not served); only the
// members the app calls.
package com.privinex;

public interface MessageCallback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
